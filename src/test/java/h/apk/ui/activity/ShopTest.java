/*
 * Drives the shop screens (search, special offers, product detail and order, group buying,
 * coupons) against the test server and checks both the parameters each screen sends and the text
 * it shows. Each test queues replies by request code with server.reply before starting a screen or
 * clicking, because the screens request as soon as they open. awaitCall then waits for the nth
 * call of a code so that its parameters can be compared. Paging tests queue a second reply before
 * scrolling to the end, so later rows come from that reply, and the row and mbid assertions count
 * across both pages.
 */
package h.apk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import cn.bingoogolapple.bgabanner.BGABanner;
import h.apk.AppTest;
import h.apk.R;
import stub.server.StandInServer;

/** The shop's screens: search, special offers, a product and its order, group buying, coupons. */
public class ShopTest extends AppTest {

    /**
     * Product reply shared by four tests: two images, two specifications with Ids 11 and 12, and
     * three body entries. The banner count of 2, the body list count of 3 and the order's spec Id
     * "12" all follow from it.
     */
    private static final String DETAIL = "{\"code\":1,\"msg\":\"\",\"ProductID\":\"p1\",\"ProductName\":\"云南普洱熟茶\","
            + "\"StandPrice\":\"59.00\",\"CustomPrice\":\"99.00\",\"CurrentBidderID\":\"包邮\",\"Stocks\":\"88\","
            + "\"ProductIntro\":\"陈年熟茶\",\"img\":[{\"S1\":\"\"},{\"S1\":\"\"}],"
            + "\"specifications\":[{\"Name\":\"357克\",\"Price\":\"59.00\",\"Image\":\"\",\"Id\":11},"
            + "{\"Name\":\"500克\",\"Price\":\"79.00\",\"Image\":\"\",\"Id\":12}],"
            + "\"body\":[{\"Stu\":\"\"},{\"Stu\":\"\"},{\"Stu\":\"\"}]}";

    @Test
    public void searchFromTheHomeHintPagesByTenAndOpensTheProduct() throws Exception {
        loadStartData();
        // Templated rows 1 through 10 fill the first page, so the first result reads "普洱1" and its
        // product is "p1".
        server.reply("20206", list("body", "{\"S1\":\"p#\",\"S2\":\"普洱#\",\"S4\":\"已售#\",\"S5\":\"#.00\"}", 1, 10));
        server.reply("20204", DETAIL);
        HomeActivity home = start(HomeActivity.class);
        click(home.getWindow().getDecorView(), R.id.tv_home_hint);
        Activity search = next();
        // Opening search from the home hint already sends one request before anything is typed.
        assertEquals("0", awaitCall("20206", 1).get("AA"));

        EditText keyword = search.findViewById(R.id.et);
        // A blank keyword is ignored: the call count stays at the single opening request.
        keyword.setText("  ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(1, server.calls("20206").size());

        // The padded keyword is trimmed to "普洱", and a new search restarts at page "1".
        keyword.setText(" 普洱 ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInServer.Call call = awaitCall("20206", 2);
        assertEquals("普洱", call.get("AA"));
        assertEquals("1", call.get("AB"));
        RecyclerView recycler = search.findViewById(R.id.recycler);
        assertTrue(text(recycler).contains("普洱1"));

        // Queued before the scroll so that page "2" receives items 11 to 13.
        server.reply("20206", list("body", "{\"S1\":\"p#\",\"S2\":\"普洱#\"}", 11, 13));
        scrollToEnd(recycler);
        call = awaitCall("20206", 3);
        assertEquals("普洱", call.get("AA"));
        assertEquals("2", call.get("AB"));
        // Page two held only 3 of 10 rows, so a further scroll shows the end footer and sends no
        // fourth request.
        scrollToEnd(recycler);
        assertTrue(text(recycler).contains("普洱13 | 没有更多了"));
        assertEquals(3, server.calls("20206").size());

        // Position 11 is the twelfth item overall, the second item of page two, so the detail
        // opens for "p12".
        row(recycler, 11).performClick();
        next();
        assertEquals("p12", awaitCall("20204").get("mbid"));
    }

    @Test
    public void specialOffersListAndOpenTheTappedProduct() {
        // With "#" as 2, the price template "#9.00" gives "29.00" and the id gives "c2", which is
        // the row at position 1.
        server.reply("20203", list("body", "{\"CommodityID\":\"c#\",\"ProductName\":\"特价茶#\",\"TongJILIang\":\"已售#\","
                + "\"StandPrice\":\"#9.00\",\"CustomPrice\":\"#0.00\",\"CurrentBidderID\":\"包邮\"}", 1, 3));
        server.reply("20204", DETAIL);
        SpecialActivity special = start(SpecialActivity.class);
        awaitCall("20203");
        RecyclerView recycler = special.findViewById(R.id.special_recycler);
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertTrue(text(recycler).contains("特价茶2"));
        assertTrue(text(recycler).contains("29.00"));

        row(recycler, 1).performClick();
        assertEquals(ProductDetailActivity.class, next().getClass());
        assertEquals("c2", awaitCall("20204").get("mbid"));
    }

    @Test
    public void productShowsItsDetailAndTheChosenSpecAndCountGoToPay() {
        server.reply("20204", DETAIL);
        server.reply("20205", "{\"code\":1,\"msg\":\"\",\"S1\":\"o1\",\"S2\":\"158.00\",\"body\":[]}");
        ProductDetailActivity.start(host(), "p1");
        Activity detail = next();
        View screen = detail.getWindow().getDecorView();
        assertEquals("p1", awaitCall("20204").get("mbid"));
        String shown = text(screen);
        for (String s : new String[] {"云南普洱熟茶", "59.00", "99.00", "包邮", "88", "陈年熟茶", "产品属性"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        assertEquals(2, ((BGABanner) detail.findViewById(R.id.bga)).getItemCount());
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.recycler)).getAdapter().getItemCount());

        // Steps through the order: pick the second spec (Id 12), then the count goes 1 → 2 → 3
        // with the two adds and back to 2 with the reduce.
        click(screen, R.id.buy);
        View dialog = dialogView();
        assertTrue(text(dialog).contains("357克 | 59.00 | 500克 | 79.00"));
        row(dialog.findViewById(R.id.recycler), 1).performClick();
        settle();
        click(dialog, R.id.count_add_img);
        click(dialog, R.id.count_add_img);
        click(dialog, R.id.reduce);
        click(dialog, R.id.confirm);

        // The order carries the product, count "2" as AA and spec Id "12" as AC.
        assertEquals(PayActivity.class, next().getClass());
        StandInServer.Call order = awaitCall("20205");
        assertEquals("p1", order.get("mbid"));
        assertEquals("2", order.get("AA"));
        assertEquals("12", order.get("AC"));
        assertEquals("0", order.get("AB"));
    }

    @Test
    public void groupBuyingListOpensTheDetailAndJoinsWithAnAmount() {
        // Two group rows; the button in the row at position 1 belongs to "g2".
        server.reply("21206", list("JH", "{\"JHc1\":\"g#\",\"JHc2\":\"拼单#\",\"JHc7\":\"团#\"}", 1, 2));
        server.reply("21207", "{\"code\":1,\"msg\":\"\",\"S1\":\"拼单详情\",\"S3\":\"茶叶拼单\",\"S6\":\"已拼500元\","
                + "\"S15\":\"立即拼单\",\"S16\":\"1\",\"S17\":\"成员\",\"JHSM\":[{\"SMD1\":\"满1000元成团\"}],"
                + "\"JH\":[{\"JHc1\":\"张三 100元\"}]}");
        server.reply("21208", "{\"code\":1,\"msg\":\"\",\"S1\":\"拼单成功\"}");
        TogetherActivity.start(host());
        Activity together = next();
        // On this list the page number travels as mbid, starting at "1".
        assertEquals("1", awaitCall("21206").get("mbid"));
        RecyclerView recycler = together.findViewById(R.id.recycler);
        assertTrue(text(recycler).contains("团2"));

        row(recycler, 1).findViewById(R.id.btn).performClick();
        Activity detail = next();
        View screen = detail.getWindow().getDecorView();
        assertEquals("g2", awaitCall("21207").get("mbid"));
        String shown = text(screen);
        for (String s : new String[] {"拼单详情", "茶叶拼单", "已拼500元", "满1000元成团", "张三 100元", "立即拼单"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }

        // With no amount entered, a toast appears and no join request goes out.
        click(screen, R.id.commit);
        assertEquals("请输入拼单金额", toast());
        assertNull(server.last("21208"));

        ((EditText) detail.findViewById(R.id.money_et)).setText("50");
        // A join sends the group id and amount, then the detail is requested again, which makes
        // the second 21207 call.
        click(screen, R.id.commit);
        StandInServer.Call join = awaitCall("21208");
        assertEquals("g2", join.get("mbid"));
        assertEquals("50", join.get("AA"));
        awaitCall("21207", 2);
        assertEquals("拼单成功", toast());

        // The next refresh returns S16 "0", and after that refresh the commit button is disabled.
        server.reply("21207", "{\"code\":1,\"msg\":\"\",\"S1\":\"拼单详情\",\"S15\":\"已结束\",\"S16\":\"0\"}");
        click(screen, R.id.commit);
        awaitCall("21207", 3);
        assertFalse(detail.findViewById(R.id.commit).isEnabled());
    }

    @Test
    public void couponsClaimTheTappedCouponAlsoAfterPaging() {
        // Ten coupons q1 to q10 fill page one, and the button in the row at position 1 claims
        // "q2".
        server.reply("20312", list("panda", "{\"S1\":\"茶店#\",\"S2\":\"#元\",\"S11\":\"领取\",\"S15\":\"q#\"}", 1, 10));
        server.reply("20313", "{\"code\":1,\"msg\":\"领取成功\"}");
        CouponActivity.start(host());
        Activity coupon = next();
        assertEquals("1", awaitCall("20312", 1).get("mbid"));
        RecyclerView recycler = coupon.findViewById(R.id.recycler);
        assertTrue(text(recycler).contains("茶店1"));

        row(recycler, 1).findViewById(R.id.btn).performClick();
        assertEquals("q2", awaitCall("20313", 1).get("mbid"));
        assertEquals("领取成功", toast());

        // Page two adds coupons 11 to 13, and the adapter then counts 14 items for the 13 coupons;
        // page two is again requested through mbid.
        server.reply("20312", list("panda", "{\"S1\":\"茶店#\",\"S11\":\"领取\",\"S15\":\"q#\"}", 11, 13));
        scrollToEnd(recycler);
        assertEquals("2", awaitCall("20312", 2).get("mbid"));
        assertEquals(14, recycler.getAdapter().getItemCount());

        // After paging, the taps still match the merged list: the row at position 1 claims q2, and
        // position 11, the first row of page two, claims q12.
        row(recycler, 1).findViewById(R.id.btn).performClick();
        assertEquals("q2", awaitCall("20313", 2).get("mbid"));
        row(recycler, 11).findViewById(R.id.btn).performClick();
        assertEquals("q12", awaitCall("20313", 3).get("mbid"));
    }

    @Test
    public void shopScreensOfflineDoNotCrash() {
        // Only the coupon list gets a reply here, so the special list, group detail, join and
        // claim requests all run without one. The test passes only if nothing lands in crashes.
        start(SpecialActivity.class);
        awaitCall("20203");

        TogetherDetailActivity.start(host(), "g1");
        Activity detail = next();
        awaitCall("21207");
        ((EditText) detail.findViewById(R.id.money_et)).setText("50");
        click(detail.getWindow().getDecorView(), R.id.commit);
        awaitCall("21208");

        // A coupon list reply is needed so that a row exists whose button can be tapped.
        server.reply("20312", list("panda", "{\"S1\":\"茶店#\",\"S11\":\"领取\",\"S15\":\"q#\"}", 1, 2));
        CouponActivity.start(host());
        RecyclerView recycler = next().findViewById(R.id.recycler);
        awaitCall("20312");
        row(recycler, 0).findViewById(R.id.btn).performClick();
        awaitCall("20313");
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void laterPagesWithNothingMoreEndLoadingAndKeepTheRows() {
        // Ten rows make a full first page, so scrolling asks for page two. Page two then answers
        // with code 0, and the existing rows must stay in place with the footer after them.
        server.reply("21206", list("JH", "{\"JHc1\":\"g#\",\"JHc7\":\"团#\"}", 1, 10));
        TogetherActivity.start(host());
        RecyclerView together = next().findViewById(R.id.recycler);
        awaitCall("21206", 1);
        server.reply("21206", "{\"code\":0,\"msg\":\"\"}");
        scrollToEnd(together);
        awaitCall("21206", 2);
        scrollToEnd(together);
        assertTrue(text(together), text(together).endsWith("没有更多了"));

        server.reply("20312", list("panda", "{\"S1\":\"茶店#\",\"S11\":\"领取\",\"S15\":\"q#\"}", 1, 10));
        CouponActivity.start(host());
        RecyclerView coupon = next().findViewById(R.id.recycler);
        awaitCall("20312", 1);
        server.reply("20312", "{\"code\":0,\"msg\":\"\"}");
        scrollToEnd(coupon);
        awaitCall("20312", 2);
        scrollToEnd(coupon);
        assertTrue(text(coupon), text(coupon).endsWith("没有更多了"));
    }

    @Test
    public void searchWithNoResultsClearsTheListAndALastPageEndsIt() {
        server.reply("20206", list("body", "{\"S1\":\"p#\",\"S2\":\"普洱#\"}", 1, 10));
        SearchActivity.start(host());
        Activity search = next();
        awaitCall("20206", 1);
        RecyclerView recycler = search.findViewById(R.id.recycler);
        EditText keyword = search.findViewById(R.id.et);
        // A new search answered with code 0 must clear the earlier "普洱" rows and not keep them.
        server.reply("20206", "{\"code\":0,\"msg\":\"\"}");
        keyword.setText("咖啡");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitCall("20206", 2);
        assertFalse(text(recycler), text(recycler).contains("普洱"));

        // A fresh search resets paging: its next page is "2", and the code 0 reply ends the list
        // after "普洱10".
        server.reply("20206", list("body", "{\"S1\":\"p#\",\"S2\":\"普洱#\"}", 1, 10));
        keyword.setText("普洱");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitCall("20206", 3);
        server.reply("20206", "{\"code\":0,\"msg\":\"\"}");
        scrollToEnd(recycler);
        assertEquals("2", awaitCall("20206", 4).get("AB"));
        scrollToEnd(recycler);
        assertTrue(text(recycler), text(recycler).contains("普洱10 | 没有更多了"));
    }

    @Test
    public void specificationCountStaysAtLeastOneWhenClearedOrReduced() {
        // The count never drops below 1: reduce at 1 stays 1, reduce on a cleared field gives 1,
        // and add on a cleared field gives 1 and not 2.
        server.reply("20204", DETAIL);
        ProductDetailActivity.start(host(), "p1");
        View screen = next().getWindow().getDecorView();
        awaitCall("20204");
        click(screen, R.id.buy);
        View dialog = dialogView();
        EditText count = dialog.findViewById(R.id.exchang_count);
        click(dialog, R.id.reduce);
        assertEquals("1", count.getText().toString());
        count.setText("");
        click(dialog, R.id.reduce);
        assertEquals("1", count.getText().toString());
        count.setText("");
        click(dialog, R.id.count_add_img);
        assertEquals("1", count.getText().toString());
    }
}
