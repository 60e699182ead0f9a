/*
 * Checks how the HTTP callbacks turn server replies into the argument of onResponse. Service calls
 * go to the shop server with anonymous callbacks that store their argument in got. The reply
 * method runs the main looper until got changes, then resets it so the next call in the same test
 * is awaited afresh. The list callbacks are also fed a hand-built failure response directly
 * through parseNetworkResponse, without any network.
 */
package com.elraro.campusbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elraro.campusbuy.httpCallBack.AddAddrCallback;
import com.elraro.campusbuy.httpCallBack.GetAddrCallback;
import com.elraro.campusbuy.httpCallBack.GetAreaListCallBack;
import com.elraro.campusbuy.httpCallBack.GetGoodsTypeListCallBack;
import com.elraro.campusbuy.httpCallBack.GetOrderListCallBack;
import com.elraro.campusbuy.httpCallBack.GetShopListCallBack;
import com.elraro.campusbuy.httpCallBack.HomeBannerCallBack;
import com.elraro.campusbuy.httpCallBack.HomeNavigationCallBack;
import com.elraro.campusbuy.httpCallBack.IWantBangsongCallback;
import com.elraro.campusbuy.httpCallBack.MyBangSongCallback;
import com.elraro.campusbuy.httpCallBack.QiangSongCallback;
import com.elraro.campusbuy.httpCallBack.SimpleCallBack;
import com.elraro.campusbuy.httpCallBack.XiugaiAddrCallback;
import com.elraro.campusbuy.model.Area;
import com.elraro.campusbuy.model.GoodsType;
import com.elraro.campusbuy.model.HomeBanner;
import com.elraro.campusbuy.model.HomeNavigation;
import com.elraro.campusbuy.model.OrderInfo;
import com.elraro.campusbuy.model.ShopList_Home;
import com.elraro.campusbuy.model.SimpleBean;
import com.elraro.campusbuy.service.impl.BangSongServiceImpl;
import com.elraro.campusbuy.service.impl.DizhiServiceImpl;
import com.elraro.campusbuy.service.impl.ShopServiceImpl;
import com.elraro.campusbuy.service.impl.UserServiceImpl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.List;

import org.junit.Test;

/** The callbacks' handling of success and failure replies, as their callers read it. */
public class CallbacksTest extends AppTest {
    /**
     * A private sentinel that differs from every possible reply, null included, so a callback that
     * delivers null still counts as arrived.
     */
    private static final Object NONE = new Object();
    private Object got = NONE;

    /**
     * Waits through waitUntil until a callback has stored a value, then returns it and puts the
     * sentinel back. Without the reset, the next call would return the old reply at once.
     */
    private Object reply() {
        waitUntil(() -> got != NONE);
        Object r = got;
        got = NONE;
        return r;
    }

    @Test
    public void resultCodeCallbacksHandOnTheServersCode() throws Exception {
        new DizhiServiceImpl().AddAddr(new AddAddrCallback() {
            @Override public void onResponse(String r) { got = r; }
        }, "李四", "东校区", "8号楼", "9999", "0", "13711112222", "男");
        assertEquals("01", reply());
        new DizhiServiceImpl().xiugaiAddr(new XiugaiAddrCallback() {
            @Override public void onResponse(String r) { got = r; }
        }, "小王", "东校区", "8号楼", "1002", "0", "13900000000", "1");
        assertEquals("01", reply());
        new BangSongServiceImpl().qiangSong(new QiangSongCallback() {
            @Override public void onResponse(String r) { got = r; }
        }, "10009", "1002");
        assertEquals("02", reply());

        String image = File.createTempFile("card", ".png").getPath();
        // The same application for 1001 is sent twice. The first reply must be 00 and the repeat
        // 02.
        for (String code : new String[]{"00", "02"}) {
            new BangSongServiceImpl().iwantBangSong(new IWantBangsongCallback() {
                @Override public void onResponse(String r) { got = r; }
            }, "1001", "张三", "13800000000", image, image);
            assertEquals(code, reply());
        }
        // SimpleCallBack hands over the whole parsed bean. For the id 9999 it carries result 01
        // and the message 请先登录.
        new UserServiceImpl().editSex("9999", "男", new SimpleCallBack() {
            @Override public void onResponse(SimpleBean r) { got = r; }
        });
        SimpleBean bean = (SimpleBean) reply();
        assertEquals("01", bean.result);
        assertEquals("请先登录", bean.msg);
    }

    @Test
    public void goodsTypesNullOnFailureListOnSuccess() {
        ShopServiceImpl service = new ShopServiceImpl();
        GetGoodsTypeListCallBack callback = new GetGoodsTypeListCallBack() {
            @Override public void onResponse(List<GoodsType.DataEntity> r) { got = r; }
        };
        // With 999 the callback delivers null, and with 101 it delivers a list of more than one
        // type. The same callback object is reused because reply resets got between calls.
        service.getGoodsTypeList("999", callback);
        assertNull(reply());
        service.getGoodsTypeList("101", callback);
        List<?> types = (List<?>) reply();
        assertTrue(types.size() > 1);
    }

    /** Replies the stand-in server never fails: failure keeps the screen (null) or is an empty list. */
    @Test
    public void listCallbacksOnFailureReply() throws Exception {
        // These three callbacks return null from parseNetworkResponse for a failure body.
        // GetAddrCallback is used with no overrides.
        Callback<?>[] keep = {
                new GetAddrCallback() { },
                new GetShopListCallBack() { @Override public void onResponse(List<ShopList_Home.DataEntity> r) { } },
                new HomeNavigationCallBack() { @Override public void onResponse(List<HomeNavigation.DataEntity> r) { } }};
        for (Callback<?> c : keep) {
            assertNull(c.parseNetworkResponse(failure()));
        }
        // These four callbacks turn the same failure body into an empty list instead of null.
        Callback<?>[] empty = {
                new GetAreaListCallBack() { @Override public void onResponse(List<Area.DataEntity> r) { } },
                new GetOrderListCallBack() { @Override public void onResponse(List<OrderInfo.DataEntity> r) { } },
                new HomeBannerCallBack() { @Override public void onResponse(List<HomeBanner.DataEntity> r) { } },
                new MyBangSongCallback() { }};
        for (Callback<?> c : empty) {
            assertEquals(0, ((List<?>) c.parseNetworkResponse(failure())).size());
        }
    }

    /**
     * Builds an HTTP 200 response whose JSON body has result 01 and a message, so the failure is
     * signalled only in the body, not by the status code. The request URL is needed by the builder
     * and is never contacted.
     */
    private static Response failure() {
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200)
                .body(ResponseBody.create(MediaType.parse("application/json"), "{\"result\":\"01\",\"msg\":\"失败\"}"))
                .build();
    }
}
