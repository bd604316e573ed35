/*
 * Feeds a two-level wheel picker from a list of ShopDetailBean.AfljhBean. The first column shows
 * each bean's getDFJH1 value, and the second column shows getJSXFL2 for every child that getAfxfl
 * returns for the chosen first index. The third level is hidden and empty, and each find*Index
 * method returns 0, so every wheel starts at its first entry.
 */
package h.apk.ui.dialog;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;

import h.apk.core.bean.ShopDetailBean;

import java.util.ArrayList;
import java.util.List;

public class AntFortuneLikeProvider implements LinkageProvider {
    /**
     * The list is stored as passed in and is not copied, so later changes to it appear in the next
     * provideFirstData or linkageSecondData call.
     */
    private List<ShopDetailBean.AfljhBean> mAfljhBeans;
    public AntFortuneLikeProvider(List<ShopDetailBean.AfljhBean> afljhBeans) {
        this.mAfljhBeans = afljhBeans;
    }

    public List<String> provideFirstData() {
        List<String> list = new ArrayList<>();
        for (ShopDetailBean.AfljhBean afljhBean : mAfljhBeans) {
            list.add(afljhBean.getDFJH1());
        }
        return list;
    }

    @Override
    public int findFirstIndex(Object firstLevelData) {
        return 0;
    }

    @Override
    public boolean firstLevelVisible() {
        return true;
    }

    /**
     * firstIndex must lie within the list used for provideFirstData, since get(firstIndex) throws
     * for any other value.
     */
    public List<String> linkageSecondData(int firstIndex) {
        List<String> list = new ArrayList<>();
        for (ShopDetailBean.AfljhBean.AfxflBean afxflBean : mAfljhBeans.get(firstIndex).getAfxfl()) {
            list.add(afxflBean.getJSXFL2());
        }
        return list;
    }

    @Override
    public int findSecondIndex(int firstIndex, Object secondLevelData) {
        return 0;
    }

    @Override
    public boolean thirdLevelVisible() {
        return false;
    }

    public List<String> linkageThirdData(int firstIndex, int secondIndex) {
        return new ArrayList<>();
    }

    @Override
    public int findThirdIndex(int firstIndex, int secondIndex, Object thirdLevelData) {
        return 0;
    }

}
