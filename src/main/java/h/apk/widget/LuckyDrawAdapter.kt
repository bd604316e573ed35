/*
 * Drives a nine-cell lucky-draw grid in a RecyclerView. Each adapter position is translated
 * through posMap to a logical slot, and that slot's label is taken from textList. The slot equal
 * to the current selection gets the selector background. Slot 8 is the draw button: when its label
 * is the draw text, it is shown large and calls the click listener. setSelectionPosition moves the
 * highlight by refreshing the old and new cells.
 */
package h.apk.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import h.apk.R

/**
 * 9宫格抽奖条目类
 */
class LuckyDrawAdapter (textList: ArrayList<String>,onClick: LuckyDrawView.DrawClickListener, context: Context,): RecyclerView.Adapter<LuckyDrawAdapter.LuckyDrawItem>(){

    /**
     * Logical slot that is highlighted now; -1 means nothing has been selected yet.
     */
    private var selectPosition = -1

    var textList = textList

    var onClick = onClick

    var context = context

    //将条目位置映射的映射关系
    var posMap = mapOf(0 to 0,1 to 1,2 to 2,3 to 7,4 to 8,5 to 3,6 to 6,7 to 5,8 to 4)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LuckyDrawItem {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sign_item, parent, false)
        return LuckyDrawItem(view,onClick,textList,context)
    }

    override fun onBindViewHolder(holder: LuckyDrawItem, position: Int) {
        // Passes the logical slot, not the position, so position 3 shows slot 7's text.
        holder.init(posMap[position],selectPosition)
    }

    override fun getItemCount(): Int {
        return 9
    }

    /**
     * 初始化选中条目的位置
     */
    fun setSelectionPosition(selectPos: Int) {
        val oldSelect = selectPosition
        selectPosition = selectPos
        // On the first selection there is no earlier highlighted cell to clear, so every cell is
        // redrawn.
        if (oldSelect != -1) {
            notifyItemChanged(reversePosition(oldSelect))
        } else {
            notifyDataSetChanged()
        }
        notifyItemChanged(reversePosition(selectPos))
    }

    //逆转位置关系
    private fun reversePosition(selectPos: Int): Int {
        // Searches all nine entries in a line, so slot 7 gives position 3 and a slot not in the
        // map gives -1.
        posMap.forEach {
            if (it.value == selectPos) {
                return it.key
            }
        }
        return -1
    }

    //条目
    class LuckyDrawItem(itemView: View, onClick: LuckyDrawView.DrawClickListener,stringList: ArrayList<String>,context: Context):RecyclerView.ViewHolder(itemView) {
        var onClick = onClick
        private val tvName: TextView = itemView.findViewById(R.id.sign_prize)
        private val textList = stringList
        private val context = context
        fun init(fakePos:Int?, selectPos:Int){
            // textList must hold at least nine labels, because slots 0 to 8 index it directly.
            tvName.text = textList[fakePos!!]
            if (fakePos==8){
                if (tvName.text=="抽奖"){
                    tvName.text = "抽奖"
                    tvName.textSize = 30f
                    tvName.setTextColor(context.resources.getColor(R.color.common_accent_color))
                    tvName.setBackgroundResource(R.drawable.sign_rectangle)
                    tvName.setOnClickListener{ onClick.onClickDraw() }
                }
            }else{
                // Text size and colour are set again on each bind because a recycled view may have
                // been styled as the draw cell.
                tvName.visibility = View.VISIBLE
                tvName.textSize = 16f
                tvName.setTextColor(context.resources.getColor(R.color.white))
                if (selectPos != fakePos){
                    tvName.setBackgroundResource(R.drawable.sign_rectangle)
                }else{
                    tvName.setBackgroundResource(R.drawable.sign_rectangle_selector)
                }
            }

        }
    }

}
