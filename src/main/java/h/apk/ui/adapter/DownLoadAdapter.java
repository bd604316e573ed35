/*
 * Renders each DownloadTask as a progress row. convert sets the progress bar and a percent label,
 * shows the downloaded and total sizes in megabytes, then picks a status label and action-button
 * text from the task's state. The state values are MultiTaskDownloader's constants, so this
 * adapter only displays state; changing state is left to the downloader.
 */
package h.apk.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.DownloadTask;
import h.apk.utils.MultiTaskDownloader;

import java.text.DecimalFormat;

public class DownLoadAdapter extends BaseQuickAdapter<DownloadTask, BaseViewHolder> {

    public DownLoadAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, DownloadTask downloadTask) {
        ProgressBar progressBar = holder.getView(R.id.progress_bar);
        progressBar.setProgress(downloadTask.getProgress());
        DecimalFormat fnum = new DecimalFormat("0.0");
        // Dividing bytes by 1024 twice in float gives megabytes, which DecimalFormat "0.0" rounds
        // to one decimal; for example, 1,572,864 bytes becomes 1.5 and 5,242,880 becomes 5.0, so
        // the label reads "1.5M/5.0M".
        String size = fnum.format(downloadTask.getCurrentSize()*1.0f/1024/1024);
        String totalSize = fnum.format(downloadTask.getTotalSize()*1.0f/1024/1024);

        // %d needs an integer progress value; for example, 42 prints as "42%".
        holder.setText(R.id.tv_progress, String.format("%d%%", downloadTask.getProgress()))
            .setText(R.id.tv_size, String.format("%sM/%sM", size, totalSize));
        final int state = downloadTask.getState();
        // The ll view is made visible before the state checks because holders are reused between
        // rows and an earlier completed row may have hidden it.
        holder.getView(R.id.ll).setVisibility(View.VISIBLE);
        // Each branch sets both tv_waiting and bt_pause, so a reused holder never keeps a stale
        // label from another task's state.
        if (state == MultiTaskDownloader.IDLE) {
            holder.setText(R.id.tv_waiting,"未开始")
                .setText(R.id.bt_pause,"开始");
        } else if (state == MultiTaskDownloader.WAITING) {
            holder.setText(R.id.tv_waiting,"等待中..")
                .setText(R.id.bt_pause,"取消");
        } else if (state == MultiTaskDownloader.DOWNLOADING) {
            holder.setText(R.id.tv_waiting,"下载中..")
                .setText(R.id.bt_pause,"暂停");
        } else if (state == MultiTaskDownloader.PAUSED) {
            holder.setText(R.id.tv_waiting,"已暂停")
                .setText(R.id.bt_pause,"继续下载");
        } else if (state == MultiTaskDownloader.COMPLETED) {
            holder.setText(R.id.tv_waiting,"已完成")
                .setText(R.id.bt_pause,"已完成");
            // Only this branch hides ll; every other state shows it again.
            holder.getView(R.id.ll).setVisibility(View.GONE);
        } else if (state == MultiTaskDownloader.FAIL) {
            holder.setText(R.id.tv_waiting,"下载失败")
                .setText(R.id.bt_pause,"重新下载");
        } else if (state == MultiTaskDownloader.CANCEL) {
            holder.setText(R.id.tv_waiting,"已取消")
                .setText(R.id.bt_pause,"继续下载");
        }
    }
}
