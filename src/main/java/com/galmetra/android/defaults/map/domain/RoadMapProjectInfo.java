/*
 * Plain data holder for one road-map project as returned in MapService list results, with a getter
 * and setter per field and no logic of its own. The list adapter reads its completion, name, stage
 * count, period, score, certificate name and current-stage fields to fill a row. Wrapper-typed
 * fields (Double, Boolean) can be null when unset, while primitive fields default to 0 or false.
 */
package com.galmetra.android.defaults.map.domain;

public class RoadMapProjectInfo {
	private String projectId;
	private String projectName;
	private String roadMapId;
	private String roadMapName;
	private String goodsId;
	/**
	 * Formatted into the row's stage label as is; when unset it is 0.
	 */
	private int totalStage;
	private int totalCourse;
	/**
	 * Completion percentage kept as text. The adapter treats null as "0" and parses the rest with
	 * Double.parseDouble, and a value that rounds to 100 or more marks the project complete.
	 */
	private String complete;
	private String studyObjective;
	private String previewImgUrl;
	private String doneImgUrl;
	private String projectStatus;
	private String certFormId;
	/**
	 * A null or empty name makes the adapter show a fallback text in the certificate label.
	 */
	private String certName;
	private String comments;
	/**
	 * When null, the adapter prints "0.0" instead; the same holds for totalCourseScore.
	 */
	private Double totalCoursePeriod;
	private Double totalCourseScore;
	/**
	 * Nullable, unlike the free flag, so a missing price stays distinct from zero.
	 */
	private Double goodsPrice;
	private boolean free;
	private String shortLink;
	private boolean canBuy;
	private boolean stopBuy;
	private String mobileMapTemplate;
	/**
	 * When null, the stage-name line is hidden for unfinished projects.
	 */
	private String currentStageName;
	/**
	 * Three-state: only TRUE marks the deadline as forced, while null and FALSE both take the
	 * plain-deadline path.
	 */
	private Boolean currentIsForceTime;
	/**
	 * Kept as a preformatted string and inserted into the deadline text as is. When null, the line
	 * is hidden unless the deadline is forced.
	 */
	private String currentStageDeadline;

	public String getCurrentStageDeadline() {
		return currentStageDeadline;
	}

	public void setCurrentStageDeadline(
			String currentStageDeadline) {
		this.currentStageDeadline = currentStageDeadline;
	}

	public Boolean getCurrentIsForceTime() {
		return currentIsForceTime;
	}

	public void setCurrentIsForceTime(Boolean currentIsForceTime) {
		this.currentIsForceTime = currentIsForceTime;
	}

	public String getCurrentStageName() {
		return currentStageName;
	}

	public void setCurrentStageName(String currentStageName) {
		this.currentStageName = currentStageName;
	}

	public String getMobileMapTemplate() {
		return mobileMapTemplate;
	}

	public void setMobileMapTemplate(String mobileMapTemplate) {
		this.mobileMapTemplate = mobileMapTemplate;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getRoadMapId() {
		return roadMapId;
	}

	public void setRoadMapId(String roadMapId) {
		this.roadMapId = roadMapId;
	}

	public String getRoadMapName() {
		return roadMapName;
	}

	public void setRoadMapName(String roadMapName) {
		this.roadMapName = roadMapName;
	}

	public int getTotalStage() {
		return totalStage;
	}

	public void setTotalStage(int totalStage) {
		this.totalStage = totalStage;
	}

	public int getTotalCourse() {
		return totalCourse;
	}

	public void setTotalCourse(int totalCourse) {
		this.totalCourse = totalCourse;
	}

	public String getComplete() {
		return complete;
	}

	public void setComplete(String complete) {
		this.complete = complete;
	}

	public String getStudyObjective() {
		return studyObjective;
	}

	public void setStudyObjective(String studyObjective) {
		this.studyObjective = studyObjective;
	}

	public String getPreviewImgUrl() {
		return previewImgUrl;
	}

	public void setPreviewImgUrl(String previewImgUrl) {
		this.previewImgUrl = previewImgUrl;
	}

	public String getDoneImgUrl() {
		return doneImgUrl;
	}

	public void setDoneImgUrl(String doneImgUrl) {
		this.doneImgUrl = doneImgUrl;
	}

	public String getProjectStatus() {
		return projectStatus;
	}

	public void setProjectStatus(String projectStatus) {
		this.projectStatus = projectStatus;
	}

	public String getCertFormId() {
		return certFormId;
	}

	public void setCertFormId(String certFormId) {
		this.certFormId = certFormId;
	}

	public String getCertName() {
		return certName;
	}

	public void setCertName(String certName) {
		this.certName = certName;
	}

	public String getComments() { return comments; }

	public void setComments(String comments) { this.comments = comments; }

	public Double getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(Double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	/**
	 * 是否免费
	 */
	public boolean isFree() {
		return free;
	}

	public void setFree(boolean free) {
		this.free = free;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getShortLink() {
		return shortLink;
	}

	public void setShortLink(String shortLink) {
		this.shortLink = shortLink;
	}

	public boolean isCanBuy() {
		return canBuy;
	}

	public void setCanBuy(boolean canBuy) {
		this.canBuy = canBuy;
	}

	public boolean isStopBuy() {
		return stopBuy;
	}

	public void setStopBuy(boolean stopBuy) {
		this.stopBuy = stopBuy;
	}

	public Double getTotalCoursePeriod() {
		return totalCoursePeriod;
	}

	public void setTotalCoursePeriod(Double totalCoursePeriod) {
		this.totalCoursePeriod = totalCoursePeriod;
	}

	public Double getTotalCourseScore() {
		return totalCourseScore;
	}

	public void setTotalCourseScore(Double totalCourseScore) {
		this.totalCourseScore = totalCourseScore;
	}
}
