package com.galmetra.android.defaults.res.domain;

/**
 * 知识库条目。
 */
public class KmKnowledgeDetail {
}
