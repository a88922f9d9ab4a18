/*
 * Presenter for the map list page; it attaches the view in its constructor, so no separate attach
 * call is needed.
 */
package com.galmetra.android.defaults.map.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.map.view.MapIndexView;

public class MapIndexPresenter extends BaseMVPPresenter<MapIndexView> {

    public MapIndexPresenter(MapIndexView mapIndexView) {
        attachView(mapIndexView);
    }
}
