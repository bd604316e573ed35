/*
 * Runs the app's update screen. On load it fetches a remote record and compares its Bb field with
 * the installed version name. If they differ, it queues a download of the record's Dz link in
 * MultiTaskDownloader and shows it in the download list, whose rows refresh from the downloader's
 * live task stream. A LiveEventBus "download" event reads the path cached in ACache under
 * "download", moves it into the install grid and launches the package installer; the same cached
 * path is restored into the grid on the next open. installApk always installs mApkFile, so that
 * field must be set before each call.
 */
package h.apk.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.action.Permissions;
import h.apk.app.AppActivity;
import h.apk.app.AppConfig;
import h.apk.core.bean.DownBean;
import h.apk.core.bean.DownloadTask;
import h.apk.ui.adapter.DownLoadAdapter;
import h.apk.ui.adapter.InstallAdapter;
import h.apk.utils.ACache;
import h.apk.utils.MultiTaskDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class DownloadActivity extends AppActivity {
    /**
     * Link from the server record's SDxz field; stays null until initData's request succeeds, and
     * the update button does nothing while it is null.
     */
    private String mDownloadPath;
    private AppCompatTextView mDownloadNumber;
    private AppCompatTextView mDownloadEt;
    private AppCompatTextView mDownloadStop;
    private RecyclerView mDownloadRecycler;
    private AppCompatTextView mInstallNumber;
    private AppCompatTextView mInstallEt;
    private AppCompatTextView mInstallEnd;
    private RecyclerView mInstallRecycler;
    /**
     * Built in initData as a one-element array from the record's Dz field; each entry's index also
     * names its local file.
     */
    private String[] downloadUrl;
    private InstallAdapter mInstallAdapter;
    /**
     * File handed to getInstallIntent; every path into installApk assigns it first.
     */
    private File mApkFile;
    private AppCompatTextView mUpdate;
    private DownLoadAdapter mDownLoadAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void initView() {
        // Read before the views are set up so the cached path can be put back into the install
        // grid at the end of this method.
        String download = ACache.get(getContext()).getAsString("download");
        mDownloadNumber = findViewById(R.id.download_number);
        mDownloadEt = findViewById(R.id.download_et);
        mDownloadStop = findViewById(R.id.download_stop);
        mDownloadRecycler = findViewById(R.id.download_recycler);
        mInstallNumber = findViewById(R.id.install_number);
        mInstallEt = findViewById(R.id.install_et);
        mInstallEnd = findViewById(R.id.install_end);
        mInstallRecycler = findViewById(R.id.install_recycler);
        mUpdate = findViewById(R.id.update);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mInstallRecycler.setLayoutManager(gridLayoutManager);
        mInstallAdapter = new InstallAdapter(R.layout.item_install);
        mInstallRecycler.setAdapter(mInstallAdapter);
        //点击更新
        mUpdate.setOnClickListener(v -> {
            if (mDownloadPath == null) return;
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // ACTION_VIEW on the parsed link lets the system choose which app opens it.
            Uri contentUrl = Uri.parse(mDownloadPath);
            intent.setData(contentUrl);
            getActivity().startActivity(intent);
        });
        //点击安装
        mInstallAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the first path in the grid's list, whichever cell was tapped.
            List<?> data = adapter.getData();
            mApkFile = new File((String) data.get(0));
            installApk();
        });
        //长按删除
        mInstallAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                new XPopup.Builder(getActivity())
                        .asConfirm(null, "是否删除", () -> {
                            File file = new File((String) adapter.getData().get(position));
                            // The cache entry and the cell are removed only when the delete
                            // succeeds, so a failed delete leaves both in place and the path is
                            // restored on the next open.
                            boolean delete = file.delete();
                            if (delete) {
                                // Clearing the key stops initView from restoring the deleted path
                                // next time.
                                ACache.get(getContext()).remove("download");
                                adapter.removeAt(position);
                            }
                        }).show();
                return true;
            }
        });
        //下载列表

        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mDownloadRecycler.setLayoutManager(manager);
        mDownLoadAdapter = new DownLoadAdapter(R.layout.item_download);
        mDownloadRecycler.setAdapter(mDownLoadAdapter);
        //长按删除
        mDownLoadAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                new XPopup.Builder(getActivity())
                        .asConfirm(null, "是否删除", () -> {
                            // Only the adapter row is removed; no MultiTaskDownloader call is
                            // made.
                            adapter.removeAt(position);
                        }).show();
                return true;
            }
        });
        //关闭条目变化动画
        ((SimpleItemAnimator) mDownloadRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // The task's index in getAllTask() is used as the adapter row, because initData fills the
        // adapter from getAllTask(). An index of -1 means the task isn't listed, so nothing is
        // refreshed.
        MultiTaskDownloader.getLiveTask().observe(this, downloadTask -> {
            int position = MultiTaskDownloader.getAllTask().indexOf(downloadTask);
            if (position != -1) {
                mDownLoadAdapter.notifyItemChanged(position);
            }
        });
        // Child clicks reach onItemChildClick only for view ids registered here.
        mDownLoadAdapter.addChildClickViewIds(R.id.bt_pause);
        mDownLoadAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                DownloadTask downloadTask = (DownloadTask) adapter.getData().get(position);
                if (view.getId() == R.id.bt_pause) {
                    int state = downloadTask.getState();
                    // The button acts as a toggle driven by state. An idle, paused, cancelled or
                    // failed task is started again, a waiting one is taken off the queue, and a
                    // downloading one is paused. A completed one only shows a toast, and any other
                    // state does nothing.
                    if (state == MultiTaskDownloader.IDLE ||
                            state == MultiTaskDownloader.PAUSED ||
                            state == MultiTaskDownloader.CANCEL ||
                            state == MultiTaskDownloader.FAIL) {
                        MultiTaskDownloader.download(downloadTask);
                    } else if (state == MultiTaskDownloader.WAITING) {
                        MultiTaskDownloader.removeWaitTask(downloadTask);
                    } else if (state == MultiTaskDownloader.DOWNLOADING) {
                        MultiTaskDownloader.pauseTask(downloadTask);
                    } else if (state == MultiTaskDownloader.COMPLETED) {
                        ToastUtils.show("该任务已完成");
                    }
                }
            }
        });
        //点击停止
        mDownloadStop.setOnClickListener(v -> {
            MultiTaskDownloader.cancelAllTask();
        });
        LiveEventBus.get("download")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        // Within this handler, the grid is shown first and the download list is
                        // cleared. mApkFile is set before installApk, which reads it.
                        String path = ACache.get(getContext()).getAsString("download");
                        List<String> paths = new ArrayList<>();
                        paths.add(path);
                        mInstallAdapter.setNewInstance(paths);
                        // Passing null to setNewInstance leaves the adapter with an empty list.
                        mDownLoadAdapter.setNewInstance(null);
                        mApkFile = new File(path);
                        installApk();
                    }
                });
        // Without a cached path the install grid stays empty.
        if (download != null) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(download);
            mInstallAdapter.setNewInstance(paths);
        }
    }

    @Override
    protected void initData() {
        // RxLife.toMain delivers the response on the main thread and drops it once the activity is
        // destroyed. Errors are only logged.
        RxHttp.get("https://api-host.example/jk/JS2022/x.ashx?id=1&sb=0&mbid=0&spsl=20004&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .asClass(DownBean.class)
                .to(RxLife.toMain(this))
                .subscribe(downBean -> {
                    //下载文件
                    mDownloadPath = downBean.getSDxz();
                    // mDownloadPath is stored before this check, so the update button works even
                    // when no download is queued. Equal version strings end here and nothing is
                    // queued.
                    String versionCode = getVersionCode();
                    if (versionCode.equals(downBean.getBb())) {
                        return;
                    }
                    downloadUrl = new String[]{
                            downBean.getDz()
                    };
                    ArrayList<DownloadTask> tasks = new ArrayList<>();
                    for (int i = 0; i < downloadUrl.length; i++) {
                        String url = downloadUrl[i];
                        DownloadTask task = new DownloadTask(url);
                        // The extension runs from the last '.' to the end: ".../app.apk" gives
                        // ".apk". A URL without a '.' makes substring throw, which lands in the
                        // error callback and is only logged.
                        String type = url.substring(url.lastIndexOf("."));
                        // With index 0 and ".apk", the task saves to the external cache directory
                        // as "0.apk".
                        task.setLocalPath(getContext().getExternalCacheDir() + "/" + i + type);
                        tasks.add(task);
                    }
                    MultiTaskDownloader.addTasks(tasks);
                    // The adapter is filled from getAllTask(), the list the live-task observer
                    // indexes into.
                    mDownLoadAdapter.setNewInstance(MultiTaskDownloader.getAllTask());
                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    /**
     * Returns the installed versionName string, which initData compares with the server's Bb
     * field.
     */
    public String getVersionCode() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    @Permissions(Manifest.permission.REQUEST_INSTALL_PACKAGES)
    private void installApk() {
        getContext().startActivity(getInstallIntent());
    }

    private Intent getInstallIntent() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // 文件作为数据源
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0 及以上通过 FileProvider 提供文件 Uri
            data = FileProvider.getUriForFile(getContext(), AppConfig.getPackageName() + ".provider", mApkFile);
            // 授予读写该 Uri 的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // Before Android 7.0, a plain file Uri can be passed to the installer.
            data = Uri.fromFile(mApkFile);
        }
        // 设置数据源
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        // 设置意图标记
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The APK MIME type routes the intent to the package installer. FLAG_ACTIVITY_NEW_TASK
        // allows it to be started from a non-Activity Context.
        return intent;
    }

    /**
     * Starts this screen; it needs no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DownloadActivity.class);
        context.startActivity(intent);
    }
}
