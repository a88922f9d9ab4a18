/*
 * Presenter for the map search page; it is bound to its view at construction and released by
 * detachView.
 */
package com.galmetra.android.defaults.map.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.map.view.MapSearchView;

public class MapSearchPresenter extends BaseMVPPresenter<MapSearchView> {

    public MapSearchPresenter(MapSearchView mapSearchView) {
        attachView(mapSearchView);
    }
}
