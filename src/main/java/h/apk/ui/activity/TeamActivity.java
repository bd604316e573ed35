/*
 * Shows the current user's team statistics and a list of team members, fetched in one GET request.
 * initView binds twelve text views and a vertical list. initData fills them when the response
 * arrives and keeps the response in mTeamBean. Tapping a row opens the phone dialer with that
 * row's number, looked up in the stored response by position.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.TeamBean;
import h.apk.ui.adapter.TeamAdapter;
import h.apk.utils.UidUtil;

import rxhttp.wrapper.param.RxHttp;

public class TeamActivity extends AppActivity {

    /**
     * Twelve labels filled in order from the response. The first ten get a fixed prefix, and the
     * last two show the server text as it is.
     */
    private TextView mS1, mS2, mS3, mS4, mS5, mS6, mS7, mS8, mS9, mS10, mS11, mS12;

    private RecyclerView mRecycler;

    private TeamAdapter mTeamAdapter;

    /**
     * Null until the response arrives. The click handler can rely on it because rows exist only
     * after setNewInstance is called with this same response.
     */
    private TeamBean mTeamBean;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TeamActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team;
    }

    @Override
    protected void initView() {
        mS1 = findViewById(R.id.s1);
        mS2 = findViewById(R.id.s2);
        mS3 = findViewById(R.id.s3);
        mS4 = findViewById(R.id.s4);
        mS5 = findViewById(R.id.s5);
        mS6 = findViewById(R.id.s6);
        mS7 = findViewById(R.id.s7);
        mS8 = findViewById(R.id.s8);
        mS9 = findViewById(R.id.s9);
        mS10 = findViewById(R.id.s10);
        mS11 = findViewById(R.id.s11);
        mS12 = findViewById(R.id.s12);
        mRecycler = findViewById(R.id.recycler);

        LinearLayoutManager manager = new LinearLayoutManager( this, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        mTeamAdapter = new TeamAdapter(R.layout.item_team);
        mRecycler.setAdapter(mTeamAdapter);

        mTeamAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The row position indexes getBody directly, which lines up because the adapter
                // holds that same body list.
                Uri data = Uri.parse("tel:" + mTeamBean.getBody().get(position).getStraight());
                //设置intent的数据源
                intent.setData(data);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        // Fixed zero parameters plus the user id select the team data. Errors are only logged, so
        // on failure the labels and list stay empty.
        RxHttp.get("https://api.app.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=21001&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .asClass(TeamBean.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    mTeamBean = data;

                    mS1.setText("直推: " + mTeamBean.getTelephone());
                    mS2.setText("直推总人数: " + mTeamBean.getMedian());
                    mS3.setText("直推活跃人数: " + mTeamBean.getDirectActive());
                    mS4.setText("团队总人数: " + mTeamBean.getTotalNumber());
                    mS5.setText("昨日团队活跃人数" + mTeamBean.getActiveYesterday());
                    mS6.setText("间接: " + mTeamBean.getInterposition());
                    mS7.setText("间接总人数: " + mTeamBean.getNumber());
                    mS8.setText("间接活跃人数: " + mTeamBean.getInteractive());
                    mS9.setText("团队活跃人数: " + mTeamBean.getActiveTeam());
                    mS10.setText("今天团队活跃人数: " + mTeamBean.getActiveToday());
                    // The team level and the explanation are shown without a prefix.
                    mS11.setText(mTeamBean.getTeamLevel());
                    mS12.setText(mTeamBean.getExplain());

                    // Rows come from the same body list that the click handler reads.
                    mTeamAdapter.setNewInstance(data.getBody());


                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
