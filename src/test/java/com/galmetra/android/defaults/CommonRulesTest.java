/*
 * Robolectric tests of rules shared by the screens. The first checks how RxJavaUtil's transformer
 * turns backend answers into a result or an AppErrorInfo; the second checks when the paged list
 * adapter asks for another page. answer() subscribes, collects the single value or the mapped
 * error, and pumps the main looper until one of them arrives. Backend.start in @BeforeClass must
 * run before any request so the app talks to BackendStub.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.map.adapter.MapSearchListAdapter;
import com.galmetra.android.defaults.map.domain.RoadMapProjectInfo;
import com.galmetra.android.defaults.map.ui.MapSearchActivity;
import com.galmetra.android.defaults.res.api.ResService;
import com.galmetra.android.mc.comp.listview.TbcListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Backend.start creates the BackendStub only once for the JVM, but it sets the base URL
        // property on every call.
        Backend.start();
    }

    /** The request's result, or its error as the app shows it. */
    private static <T> Object answer(Observable<ResponseModel<T>> request) throws InterruptedException {
        // answers gets one entry from either onNext or onError. waitUntil keeps idling the main
        // looper until the list is non-empty, and fails after 15 s.
        List<Object> answers = new ArrayList<>();
        request.compose(RxJavaUtil.applySchedulersAndHandleError()).subscribe(answers::add,
                throwable -> answers.add(ThrowableUtil.throwableToAppErrorInfo(throwable)));
        Backend.waitUntil(() -> !answers.isEmpty());
        // Only the first answer is returned, so a request that emitted twice would leave the
        // second unchecked.
        return answers.get(0);
    }

    @Test
    public void answerCodesPassTheResultOrShowTheReason() throws Exception {
        ResService service = ServiceManager.getService(ResService.class);
        // A success answer arrives as the bare list rather than the ResponseModel wrapper, so the
        // cast to List works and the 3 rows can be counted.
        assertEquals(3, ((List<?>) answer(service.getMyExamListNew(-1, 2, 10))).size());

        // The backend refuses this endpoint, and the app maps the refusal to code 1004, keeping
        // the backend's message that names the endpoint.
        AppErrorInfo refused = (AppErrorInfo) answer(service.judgeLoginMes("o1"));
        assertEquals(1004, refused.getCode());
        assertEquals("接口不存在：subject/judgeLoginMes.do", refused.getMessage());

        // Port 0 binds a free port, and closing the socket frees it again, so a connection to that
        // port is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The service is fetched again after the address change. A refused connection maps to
        // CODE_NETWORK_ERROR and the check-your-network message, not to a backend code.
        ServiceManager.setBaseUrl("http://127.0.0.1:" + closedPort + "/");
        AppErrorInfo offline = (AppErrorInfo) answer(ServiceManager.getService(ResService.class).getMyExamListNew(-1, 1, 10));
        assertEquals(ThrowableUtil.CODE_NETWORK_ERROR, offline.getCode());
        assertEquals("网络连接失败，请检查网络后重试", offline.getMessage());
    }

    @Test
    public void listLoadsTheNextPageAtItsEndWhileTheLastPageWasFull() throws Exception {
        // The adapter is built by hand with a load listener that fills pages locally and makes no
        // request, so only the paging rule is tested. Pages 1 and 2 are full, and page 3 is short.
        MapSearchActivity activity = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
        TbcListView list = activity.findViewById(R.id.search_map_list_view);
        list.setVisibility(View.VISIBLE);
        MapSearchListAdapter adapter = new MapSearchListAdapter(list, activity);
        // A thread-safe list, since the listener and the assertions may run on different threads.
        List<Integer> asked = new CopyOnWriteArrayList<>();
        adapter.setOnLoadListener(page -> {
            asked.add(page.getPageNo());
            List<RoadMapProjectInfo> rows = new ArrayList<>();
            // Pages 1 and 2 get pageSize rows (10) and page 3 onward gets 4, so after page 3 the
            // count is 10 + 10 + 4 = 24.
            for (int i = 0; i < (page.getPageNo() < 3 ? page.getPageSize() : 4); i++) {
                rows.add(new RoadMapProjectInfo());
            }
            page.setRows(rows);
            return page;
        });
        list.setAdapter(adapter);
        adapter.updateData(true);
        Backend.waitUntil(() -> adapter.getCount() == 10);
        // Selecting index 9, the last of 10 rows, reaches the end of the list, and because page 1
        // was full the adapter asks for page 2.
        list.setSelection(9);
        Backend.waitUntil(() -> adapter.getCount() == 20);
        list.setSelection(19);
        Backend.waitUntil(() -> adapter.getCount() == 24);
        // Page 3 brought only 4 of 10 rows, so reaching its end asks for nothing more and asked
        // stays [1, 2, 3].
        list.setSelection(23);
        Backend.settle();
        assertEquals("[1, 2, 3]", asked.toString());

        list.setSelection(0);
        // updateData(true) starts over from page 1 and replaces the rows, so the count drops from
        // 24 to 10 and asked gains one more 1.
        adapter.updateData(true);
        Backend.waitUntil(() -> adapter.getCount() == 10);
        // settle gives any extra end-of-list load time to show up. With the selection at 0, none
        // may appear.
        Backend.settle();
        assertEquals("[1, 2, 3, 1]", asked.toString());
    }
}
