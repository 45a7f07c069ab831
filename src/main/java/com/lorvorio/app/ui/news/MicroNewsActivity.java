/*
 * Shows a fixed HTML article above a two-tab pager and keeps a ScrollableLayout pointed at the
 * RecyclerView of whichever tab is showing. initViews fills the article, builds a
 * TabFragmentAdapter over two NewsListFragment pages, and binds a MagicIndicator title strip to
 * the ViewPager, so swipes and title taps stay in step. The adapter, pager and layout are fields
 * because the page listener, the title click handlers and a delayed Runnable all read them after
 * initViews returns. Other screens open it through start or NewsClickListener, which place an int
 * id in the launch Intent.
 */
package com.lorvorio.app.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.lorvorio.app.R;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.comm.base.TabFragmentAdapter;
import com.lorvorio.app.ui.view.ColorTransitionTitleView;
import com.lorvorio.app.ui.view.HTMLTextView;
import com.lorvorio.app.ui.view.RecyclerFragment;
import com.lorvorio.app.util.ResourceUtils;
import com.scrollablelayout.ScrollableLayout;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

@Deprecated
public class MicroNewsActivity extends BaseFragmentActivity {

    /**
     * Key under which start stores the news id in the launch Intent.
     */
    private static final String EXTRA_NEWS_ID = "NEWS_ID";

    /**
     * Builds an explicit Intent for this activity that carries newsId, then hands it to
     * BaseFragmentActivity.launchWithIntent. NewsClickListener reaches this activity through this
     * method.
     */
    public static void start(Context context, int newsId) {
        BaseFragmentActivity.launchWithIntent(context, new Intent(context, MicroNewsActivity.class)
                .putExtra(EXTRA_NEWS_ID, newsId));
    }

    /**
     * Assigned in initViews and read later by the page listener and the delayed Runnable, so
     * initViews must run before either of them fires.
     */
    private ScrollableLayout scrollableLayout;
    private TabFragmentAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Its length sets the navigator's tab count. Each title's index is also the pager page it
     * selects on click, so it must have as many entries as the fragment list built in initViews,
     * two here.
     */
    String[] tabTitles = { "转发", "评论" };

    /**
     * Looks up R.id.content and casts it to HTMLTextView; if the layout holds another view type
     * there, the cast throws ClassCastException. The text is always the static sampleBody,
     * whatever id the Intent carries.
     */
    private void setArticleText() {

        HTMLTextView tv_content = (HTMLTextView) findViewById(R.id.content);
        tv_content.setText(sampleBody);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before setupTitleBack and initViews, since both look up views in it.
        setContentView(R.layout.activity_news_micro);

        setupTitleBack();
        initViews();
    }

    @Override
    protected void initViews() {
        setArticleText();

        // Two separate instances of the same fragment class, one per tab, in the same order as
        // tabTitles.
        ArrayList list = new ArrayList<>();
        list.add(new NewsListFragment());
        list.add(new NewsListFragment());

        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), list);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);

        // Each selection hands the new page's RecyclerView to the ScrollableLayout helper. The
        // cast requires every adapter item to be a RecyclerFragment, otherwise it throws
        // ClassCastException.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                scrollableLayout.getHelper()
                        .setCurrentScrollableContainer(((RecyclerFragment)pagerAdapter.getItem(position)).getRecyclerView());
            }
        });

        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Fraction of the navigator's width used as the horizontal pivot when the title strip
        // scrolls to the selected tab.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Line width comes from the width of the title content; setLineWidth below asks
                // for 75 dp. For example, at density 2.0, dip2px gives 150 px for the width and 6
                // px for the 3 dp corner radius.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(ResourceUtils.getDimen(R.dimen.line));
                indicator.setLineWidth(UIUtil.dip2px(context, 150f / 2));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The start edge speeds up and the end edge slows down with factor 2.0. During a
                // swipe the two ends move at different rates, so the line stretches and then
                // catches up.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ResourceUtils.getColor(R.color.orange));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A ColorTransitionTitleView held through its SimplePagerTitleView type, so the
                // normal and selected colours below apply to it.
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView commonPagerTitleView = new ColorTransitionTitleView(context);
                commonPagerTitleView.setText(tabTitles[index]);
                commonPagerTitleView.setNormalColor(ResourceUtils.getColor(R.color.txt_1));
                commonPagerTitleView.setSelectedColor(ResourceUtils.getColor(R.color.orange));
                commonPagerTitleView.setTextSize(13);
                // index is final so the click handler can capture it; a tap switches the pager to
                // the page at that same index.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so it follows swipes
        // as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // Opens on index 1, the second title. This runs after the adapter and page listener are
        // set, so the listener also handles this first selection.
        viewPager.setCurrentItem(1);

        // Runs 888 ms after initViews returns. It passes the current page's RecyclerView, which
        // does not exist yet when the page is first selected above.
        scrollableLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // getCurrentItem is read when the Runnable runs, not when it is posted. If the
                // user switched tabs during the delay, the newly shown page's RecyclerView is
                // used.
                scrollableLayout.getHelper()
                        .setCurrentScrollableContainer(((RecyclerFragment)pagerAdapter.getItem(viewPager.getCurrentItem())).getRecyclerView());
            }
        }, 888);
    }

    /**
     * Static nested listener that keeps only an id. It can be attached to any view and opens this
     * activity for that id through the clicked view's Context.
     */
    public static class NewsClickListener implements View.OnClickListener {
        int newsId;
        public NewsClickListener(int newsId) {
            this.newsId = newsId;
        }
        @Override
        public void onClick(View view) {
            MicroNewsActivity.start(view.getContext(), newsId);
        }
    }

    // Sample article HTML shown in the content view
    private static final String sampleBody = "" +
            "<p style=\"text-align:center\">\n" +
            "    <img alt=\"\" src=\"https://www.wuxiaworld.com/images/logo.png\"/>\n" +
            "</p>\n" +
            "<p style=\"text-align:center\">\n" +
            "    &nbsp;\n" +
            "</p>\n" +
            "<p>\n" +
            "    8月12日，羽泉(微博)(微信号&amp;#xff1a;yuquanweixin&nbsp;)携专辑《拾伍》在京举办粉丝同乐会。而活动第二天“七夕节”恰好是胡海泉(微博)的生日，歌迷们不仅为海泉准备了礼物还送上蛋糕，倍受感动的海泉感慨道<span style=\"font-family:monospace;font-size:medium;white-space:pre-wrap\"><span style=\"font-family:monospace;font-size:medium;white-space:pre-wrap\">&amp;#xff1a;</span></span>“对于羽泉来说，能在各位的陪伴和支持下一起走过的岁月就是最好的礼物。”为了纪念出道15周年，羽泉还现场宣布将于9月7日和21日在泉州和深圳接力开唱，以实际行动回馈每一位歌迷的支持与喜爱。\n" +
            "</p>\n" +
            "    <img alt=\"\" src=\"https://cdn.wuxiaworld.com/images/covers/nshba.jpg?ver=8a994a1b9d01acd28f5024da5c6be6a8e29ee7a3\"/>\n" +
            "</p>\n" +
            "<p style=\"margin:0px 0px 29px;padding:0px;font-size:16px;line-height:28px;font-family:, &#39;arial&#39; , sans-serif;text-indent:2em\">\n" +
            "    <strong>聊high了 哥儿俩抢爆《拾伍》幕后花絮</strong>\n" +
            "</p>\n" +
            "    <img alt=\"\" src=\"http://demo.jspxcms.com/uploads/1/image/public/201308/20130813072104_ur3e8y.jpg\"/>\n" +
            "</p>\n" +
            "<p>\n" +
            "    现场，羽泉在主持人大鹏的介绍下出场，与大家分享了重唱集《拾伍》制作过程中的心路历程。“老歌新翻，真不是一件容易的事儿，跟制作老师讨论编曲熬通宵变熊猫眼是常事儿”，陈羽凡(微博)调侃道。\n" +
            "</p>\n" +
            "<p>\n" +
            "    由于专辑里大部分歌曲都是羽泉的老歌，而且几乎首首曾红极一时，所以此次回炉再造，不只是对羽泉，对其他幕后工作人员的压力也不小。机缘巧合下，羽泉在参赛《我是歌手》(观看)期间接触了来自日本的镰田老师，当时简短的交流，却奠定了此次专辑的合作。镰田几乎对羽泉组合进行了一次“大手术”，老歌里嗓音“温润如水”的海泉在这张专辑里嘶吼了起来，而“高亢激进”的羽凡反而展露了嗓音中更为细腻的一面。除镰田老师之外，担任乐手以及后期制作人员也都是日本乐坛数一数二的“老江湖”，很多人都是某一个曲风领域的绝对专家。在这些音乐人的合力之下，羽泉《拾伍》重唱集平衡了两个人的嗓音特点、平衡了原曲应有的风格和气质，所有的编曲也符合当下的音乐潮流，并且让大部分歌曲都焕然一新。而此次专辑是否算作翻新成功，得到了当天全体歌迷的一直认同。\n" +
            "</p>\n" +
            "<p style=\"margin:0px 0px 29px;padding:0px;font-size:16px;line-height:28px;font-family:, &#39;arial&#39; , sans-serif;text-indent:2em\">\n" +
            "    <strong>玩疯了 与歌迷玩游戏不手软&amp;#xff1a;“吃苦瓜身体好”</strong>\n" +
            "</p>\n" +
            "<p>\n" +
            "    当天同乐会上的重头戏是玩游戏，经过前期活动选拔出来的十五对歌迷与哥俩分别成军大PK。成军十五年来，羽泉两人间的默契和感情一直为外界津津乐道，而此次活动设置的游戏也都是需要队员间默契协作方能完成的。无论是“两人三足”还是以羽泉为环绕点的“比手画脚”再加上行进的很艰难的“终极战车”，现场哥俩带领歌迷们玩疯了，两人对战起来毫不手软，互相放话互相拆台一点不客气，甚至不惜互相拆台以便“打击”对方的气势，比赛火热的同时笑声不断，熟男变“活宝”，最终输的一方接受了全队吃苦瓜的惩罚，“在炎炎夏日，吃个清热解毒去火的绿色食物对身体好!”\n" +
            "</p>\n" +
            "<p>\n" +
            "    羽泉承诺“不离不弃” 9月将于深圳开唱\n" +
            "</p>\n" +
            "<p>\n" +
            "    活动第二天是七夕情人节，正好是羽泉成员胡海泉的生日。所以，当天参加同乐会的歌迷也精心准备了礼物和蛋糕带到现场，并在最后的环节突然献上，疯狂的同乐会顿时变成了温馨的庆生会，海泉惊喜的同时也为歌迷的贴心举动感动不已。“对于羽泉来说，能在各位的陪伴和支持下一起走过的岁月就是最好的礼物，现在我们已经顺利地走过了十五年，我们希望，未来的每一个十五年都可以像现在这样走过。”当天，羽泉面对在场的歌迷郑重承诺&amp;#xff1a;“未来，不离不弃&amp;#xff01;”\n" +
            "</p>\n" +
            "<p>\n" +
            "    在许下了生日的愿望之后，羽泉也为歌迷们送上了更大的“回礼”——9月7日和21日，羽泉将在泉州和深圳接力开唱，以实际行动回馈每一位歌迷的支持与喜爱。“用音乐给各位带来正能量是我们最擅长并会一直做下去的事，下一个十五年，请各位瞧好吧&amp;#xff01;”\n" +
            "</p>";
}
