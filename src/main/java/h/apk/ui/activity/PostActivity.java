/*
 * Shows a paged list of posts and opens a detail screen for the tapped post. initData fetches the
 * page number held in page, and the adapter's load-more listener calls it again for the next page.
 * Each response decides whether the rows replace or extend the list, and whether loading ends.
 * page advances only after a successful response with a nonzero code, so a failed request repeats
 * the same page.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.bar.TitleBar;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.PostBean;
import h.apk.ui.adapter.PostAdapter;
import h.apk.utils.UidUtil;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class PostActivity extends AppActivity {
    private RecyclerView mRecycler;
    private PostAdapter mPostAdapter;
    /**
     * Next page to request, sent as mbid; it starts at 1 and grows by one after each successful
     * page.
     */
    private int page = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, PostActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post;
    }

    @Override
    protected void initView() {
        mRecycler = findViewById(R.id.recycler);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(manager);

        mPostAdapter = new PostAdapter(R.layout.item_marry);
        mRecycler.setAdapter(mPostAdapter);

        mPostAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PostBean.JhBean item = (PostBean.JhBean) adapter.getData().get(position);

                // Opens the detail screen with the item's S1.
                MarryDetailActivity.start(getActivity(),item.getS1());
            }
        });

        mPostAdapter.getLoadMoreModule().setOnLoadMoreListener(()->{
            initData();
        });
    }

    @Override
    protected void initData() {
        RxHttp.get("https://api.example/jk/JS2022/x.ashx?id=1&spsl=21412").add("sb", UidUtil.getUid(this,"id")).add("mbid",page)
                .asClass(PostBean.class)
                .to(RxLife.toMain(this))
                .subscribe(postBean -> {
                    // Code 0 means there is no more data: loading stops, and on the first page the
                    // list is replaced with whatever came back.
                    if(postBean.code == 0){
                        mPostAdapter.getLoadMoreModule().loadMoreEnd();
                        if (page == 1){
                            mPostAdapter.setNewInstance(postBean.getJh());
                        }
                    }else {
                        List<PostBean.JhBean> jh = postBean.getJh();

                        mPostAdapter.getLoadMoreModule().loadMoreComplete();
                        if (page == 1){
                            mPostAdapter.setNewInstance(jh);
                        }else {
                            mPostAdapter.addData(jh);
                        }

                        // Fewer than 10 rows is treated as the last page. For example, a first
                        // page of 10 rows sets page to 2; a second page of 4 rows is appended,
                        // ends loading and sets page to 3.
                        if (jh.size()<10){

                            mPostAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                        page++;

                    }
                },throwable -> {
                    // page is left unchanged, so the next load-more requests the same page again.
                    mPostAdapter.getLoadMoreModule().loadMoreFail();
                });
    }

    @Override
    public void onLeftClick(@NonNull TitleBar titleBar) {
        onBackPressed();
    }
}
