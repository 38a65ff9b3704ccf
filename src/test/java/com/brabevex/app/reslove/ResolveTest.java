package com.brabevex.app.reslove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brabevex.app.domain.WebContentMap;
import com.jsonresolve.resolve.DataPackage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The reply envelopes mapped into the domain objects through DataPackage and WebContentMap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResolveTest {

    @Before
    public void keyConfig() {
        DataPackage.putKeyConfig(WebContentMap.map);
    }

    private static String envelope(String key, int code, Object content) throws Exception {
        return new JSONObject().put(key, code).put("msg", "m").put("content", content).toString();
    }

    @Test
    public void articleListMapsFromArtlistAndResponseNames() throws Exception {
        String content = "{\"curPage\":2,\"pages\":5,\"update_num\":\"3\",\"artlist\":["
                + "{\"weibo_id\":\"41\",\"title\":\"T\",\"created\":\"2026-01-02 03:04:05\",\"comment_num\":7}]}";
        ArticleSummaryResolve r = new ArticleSummaryResolve(envelope("result", 200, content));
        assertTrue(r.mStatus);
        assertEquals(1, r.getList().size());
        assertEquals("41", r.getList().get(0).tid);
        assertEquals("2026-01-02 03:04:05", r.getList().get(0).date);
        assertEquals("7", r.getList().get(0).comment_num);
        assertEquals(2, r.lm.page);
        assertEquals(5, r.lm.page_count);
        assertEquals("3", r.update_num);
    }

    @Test
    public void commentsWithQuotAreMarkedType2() throws Exception {
        String content = "{\"comlist\":[{\"comment_id\":\"1\",\"detail\":\"a\",\"praise_sum\":\"4\"},"
                + "{\"comment_id\":\"2\",\"detail\":\"b\",\"quot\":{\"uname\":\"u\",\"detail\":\"a\"}}]}";
        CommentListResolve r = new CommentListResolve(envelope("code", 200, content));
        assertEquals(2, r.getList().size());
        assertEquals(0, r.getList().get(0).type);
        assertEquals(4, r.getList().get(0).praise_sum);
        assertEquals(2, r.getList().get(1).type);
        assertEquals("u", r.getList().get(1).quot.uname);
    }

    @Test
    public void loginMapsTheUser() throws Exception {
        String content = "{\"member_id\":\"9\",\"nickname\":\"n\",\"token\":\"tk\",\"phone\":\"13800000000\"}";
        LoginRegistResolve r = new LoginRegistResolve(envelope("result", 200, content));
        assertEquals("9", r.user.member_id);
        assertEquals("tk", r.user.token);
        assertEquals("13800000000", r.user.phone);
    }

    @Test
    public void errorAndMalformedRepliesKeepTheDefaults() throws Exception {
        LoginRegistResolve error = new LoginRegistResolve(envelope("result", 401, "x"));
        assertFalse(error.mStatus);
        assertEquals("m", error.errMsg);
        assertNull(error.user);

        ArticleSummaryResolve malformed = new ArticleSummaryResolve("not json");
        assertFalse(malformed.mStatus);
        assertEquals(0, malformed.errCode);
        assertTrue(malformed.getList().isEmpty());
        assertNotNull(malformed.lm);

        CommentListResolve unmappable = new CommentListResolve(envelope("code", 200, "{\"comlist\":\"x\"}"));
        assertTrue(unmappable.getList().isEmpty());
        assertNotNull(unmappable.lm);
    }
}
