package h.apk.ui.dialog;

import android.content.Context;

import com.lxj.xpopupext.listener.CommonPickerListener;
import com.lxj.xpopupext.popup.CommonPickerPopup;

import java.util.List;

/**
 * Picker popup whose items depend on the type field, from 1 to 5.
 */
public class HeightDialog extends CommonPickerPopup implements CommonPickerListener {

    public interface OnListener<T> {
        /**
         * 选择回调
         * @param position      选择位置
         * @param data          选择数据
         */
        void onSelected(int position, String data);

        /**
         * 取消回调
         */
        default void onCancel() {
        }
    }

    private OnListener mListener;
    /**
     * type is never assigned, so it stays 0 and the caller's list is shown as it is.
     */
    private int type;


    /**
     * The time argument is not used.
     */
    public HeightDialog(Context context,String time){
        super(context);
    }



    /**
     * With a type from 1 to 5 this clears the list the caller passed in and refills that same list.
     */
    @Override
    public CommonPickerPopup setPickerData(List<String> data) {
        if(type!=0) {
            data.clear();
        }
        if(type==1) {
            // Type 1 counts from 140 to 210 in steps of 5, which gives 15 items. The bound 215 is
            // exclusive.
            for (int i = 140; i < 215; i+=5) {
                data.add(i + "CM");
            }
        }
        if(type==2){
            data.add("初中");
            data.add("高中");
            data.add("大专");
            data.add("大学");
            data.add("博士");
        }
        if(type==3){
            // Type 3 stops at 200, which gives 13 items, because the bound 205 is exclusive.
            for (int i = 140; i < 205; i+=5) {
                data.add(i + "CM以上");
            }
        }
        if(type==4){

            data.add("初中以上");
            data.add("高中以上");
            data.add("大专以上");
            data.add("大学以上");
            data.add("博士以上");
        }
        if(type==5){
            data.add("2千以上");
            data.add("3千以上");
            data.add("5千以上");
            data.add("2万以上");
            data.add("10万以上");
            data.add("50万以上");
            data.add("100万以上");
        }
       // With type 0 the caller's list is handed to the picker unchanged.
       return super.setPickerData(data);
    }

    /**
     * Both picker callbacks are empty, and mListener is never called.
     */
    @Override
    public void onItemSelected(int position, String data) {

    }
    @Override
    public void onCancel() {
    }
}
