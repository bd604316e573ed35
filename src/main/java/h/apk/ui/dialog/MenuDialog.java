/*
 * Builds a bottom menu dialog with three fixed map-app entries. Tapping an entry starts that app's
 * driving navigation to the coordinates given through setList. The constructor inflates the
 * layout, wires the adapter and fills it with the entry labels. onItemClick maps the tapped
 * position to one deep-link URI and checks that the target app can be reached before starting it,
 * otherwise it shows a toast. The cancel view goes through onClick to the optional listener, and
 * onLayoutChange with run caps the list height through a posted Runnable.
 */
package h.apk.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;

import h.apk.R;
import h.apk.action.SingleClick;
import h.apk.app.AppAdapter;
import h.apk.base.BaseAdapter;
import h.apk.utils.AppUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 菜单选择框
 */
public final class MenuDialog {

    /**
     * onCancel has an empty default, so callers need only implement onSelected.
     */
    public interface OnListener<T> {

        /**
         * 选择条目时回调
         */
        void onSelected(BaseDialog dialog, int position, T data);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {}
    }

    /**
     * Implements the item-click, layout-change and Runnable interfaces so the builder can register
     * itself as each listener and post itself as the resize task.
     */
    public static final class Builder extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener, View.OnLayoutChangeListener, Runnable {

        private final RecyclerView mRecyclerView;
        private final TextView mCancelView;

        private final MenuAdapter mAdapter;

        /**
         * Defaults to true, so both a cancel tap and an item tap dismiss the dialog before doing
         * anything else.
         */
        private boolean mAutoDismiss = true;
        private MenuDialog.OnListener mListener;
        /**
         * Latitude and longitude are kept as strings and concatenated verbatim into each deep-link
         * URI when an entry is tapped, so setList must be called before the user taps.
         */
        private String mLat;
        private String mLng;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_dialog);
            setAnimStyle(R.style.BottomAnimStyle);

            mRecyclerView = findViewById(R.id.rv_menu_list);
            mCancelView = findViewById(R.id.tv_menu_cancel);

            setOnClickListener(mCancelView);

            mAdapter = new MenuAdapter(getContext());
            // 设置条目点击监听
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);

            // The order of these labels is what onItemClick relies on: index 0, 1 and 2 select the
            // three deep-link branches, so reordering the list changes which app opens.
            List<Object> data = new ArrayList<>();
            data.add("百度地图");
            data.add("腾讯地图");
            data.add("高德地图");
            mAdapter.setData(data);
        }

        @Override
        public Builder setGravity(int gravity) {
            // Centered dialogs drop the cancel text and swap the bottom slide animation set in the
            // constructor for the scale animation.
            if (gravity == Gravity.CENTER || gravity == Gravity.CENTER_VERTICAL) {
                setCancel(null);
                setAnimStyle(R.style.ScaleAnimStyle);
            }
            return super.setGravity(gravity);
        }

        public Builder setList(String lat, String lng) {
            this.mLat = lat;
            this.mLng = lng;
            return this;
        }

        /**
         * 设置取消按钮文本
         */
        public Builder setCancel(@StringRes int id) {
            return setCancel(getString(id));
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        /**
         * 设置点击后是否自动关闭对话框
         */
        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(MenuDialog.OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            // Dismissal happens before the cancel callback, so the listener receives a dialog that
            // is already closing; with auto-dismiss off the dialog stays open.
            if (mAutoDismiss) {
                dismiss();
            }

            if (view == mCancelView) {
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
            }
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            if (mAutoDismiss) {
                dismiss();
            }
            // The three position checks are independent ifs, and only one can match; a position
            // outside 0 to 2 dismisses (if auto-dismiss is on) and does nothing else.
            if (position == 0) {
                if (AppUtils.isAppInstalled(getContext(), "com.baidu.BaiduMap")) {
                    try {
                        // Parses an intent: URI whose fragment carries the scheme and target
                        // package; a malformed string throws URISyntaxException, which is logged,
                        // and nothing is launched.
                        Intent intent = Intent.getIntent(
                                "intent://map/direction?" //类型
                                        + "destination=latlng:"
                                        + mLat+","+mLng+"辛勤店铺" //目的地，经纬度
                                        + "&mode=driving" //驾车为driving 步行为walking
                                        + "&&src=appname" //app名称
                                        + "#Intent;" //固定写法
                                        + "scheme=bdapp;" //类型，这里选择百度地图
                                        + "package=com.baidu.BaiduMap;" //包名，必须是百度的包
                                        + "end");
                        //开启intent界面
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        //根据日志查找问题
                        Logger.e(e.getMessage());

                    }
                } else {
                    ToastUtils.show("您还没有安装百度地图");
                }

            }
            // This branch checks whether any activity resolves the URI instead of testing for a
            // package name; if none does, only the toast is shown.
            if (position == 1) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=目的地&tocoord="+mLat+","+mLng));
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    ToastUtils.show("您还没有安装腾讯地图");
                }
            }
            if (position == 2) {
                //判断用户是否安装高德地图
                if (AppUtils.isAppInstalled(getContext(), "com.autonavi.minimap")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // Here latitude and longitude go in separate lat and lon query parameters,
                    // while the other two branches join them into one "lat,lng" value.
                    Uri uri = Uri.parse("androidamap://navi?sourceApplication=appname&poiname=fangheng&lat="+mLat+"&lon="+mLng+"&dev=1&style=2");
                    intent.setData(uri);
                    startActivity(intent);
                }else{
                    ToastUtils.show("您还没有安装高德地图");
                }
            }
        }

        /**
         * Removing the listener first makes the adjustment run once per registration. Posting
         * defers it until the current layout pass ends, so getHeight reports the new size.
         */
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // 移除监听，在下一次消息循环中调整高度
            mRecyclerView.removeOnLayoutChangeListener(this);
            post(this);
        }

        @Override
        public void run() {
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            // 最大高度为屏幕高度的四分之三
            int maxHeight = getScreenHeight() / 4 * 3;
            // The cap uses integer division before multiplying: a 1920-pixel screen gives 480 × 3
            // = 1440, and a 2339-pixel screen gives 584 × 3 = 1752 rather than 1754.
            if (mRecyclerView.getHeight() > maxHeight) {
                if (layoutParams.height != maxHeight) {
                    layoutParams.height = maxHeight;
                    mRecyclerView.setLayoutParams(layoutParams);
                }
            } else {
                // A list that fits goes back to WRAP_CONTENT, so it can shrink again after a cap.
                // The inequality checks skip setLayoutParams, and the layout request it triggers,
                // when nothing would change.
                if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mRecyclerView.setLayoutParams(layoutParams);
                }
            }
        }

        private int getScreenHeight() {
            return getResources().getDisplayMetrics().heightPixels;
        }
    }


    /**
     * Holds plain Objects and shows each through toString, so the String labels above display as
     * they are.
     */
    private static final class MenuAdapter extends AppAdapter<Object> {

        private MenuAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public MenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuAdapter.ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final TextView mTextView;
            private final View mLineView;

            ViewHolder() {
                super(R.layout.menu_item);
                mTextView = findViewById(R.id.tv_menu_text);
                mLineView = findViewById(R.id.v_menu_line);
            }

            @Override
            public void onBindView(int position) {
                // Divider rule: with three entries, rows 0 and 1 show their line and row 2 hides
                // it; a single entry hides it on row 0.
                mTextView.setText(getItem(position).toString());
                if (position == 0) {
                    if (getCount() == 1) {
                        // 一个条目不显示分割线
                        mLineView.setVisibility(View.GONE);
                    } else {
                        mLineView.setVisibility(View.VISIBLE);
                    }
                } else if (position == getCount() - 1) {
                    mLineView.setVisibility(View.GONE);
                } else {
                    mLineView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
