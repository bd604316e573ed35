/*
 * Extends the adapter library's view holder so other code can read its item view and view type.
 */
package h.apk.base

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BaseViewHolderEx(view:View):BaseViewHolder(view) {

    public fun getItemView():View{
        return itemView
    }

    public fun getAdapterItemViewType():Int{
        return itemViewType
    }
}
