/*
 * Adds blank spacing around the items of a RecyclerView that uses a GridLayoutManager. It draws
 * nothing, so the gaps show whatever lies behind the items.
 */
package h.apk.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表空白间隔线
 */
public final class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    /**
     * 设置四向空白
     *
     * @param space px
     */
    public GridSpaceDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //获得child的位置
        int position = parent.getChildAdapterPosition(view);
        // The cast throws ClassCastException if the list uses any other layout manager.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();

        //每行最后一列设置右边距
        if ((position + 1) % spanCount == 0) {
            outRect.right = mSpace;
        }

        //最上面一行
        if (position < spanCount) {
            outRect.top = mSpace;
        }

        //所有列表的底部设置一个空间
        outRect.bottom = mSpace;
        outRect.left = mSpace;
    }
}
