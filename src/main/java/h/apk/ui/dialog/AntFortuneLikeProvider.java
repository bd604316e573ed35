package h.apk.ui.dialog;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;

import h.apk.core.bean.ShopDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level linkage source backed by ShopDetailBean data; the third wheel is hidden and every find
 * method returns 0, so each wheel opens on its first entry.
 */
public class AntFortuneLikeProvider implements LinkageProvider {
    private List<ShopDetailBean.AfljhBean> mAfljhBeans;
    public AntFortuneLikeProvider(List<ShopDetailBean.AfljhBean> mAfljhBeans) {
        this.mAfljhBeans = mAfljhBeans;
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
     * The index i must lie within the list used for provideFirstData, since get(i) throws for any
     * other value.
     */
    public List<String> linkageSecondData(int i) {
        List<String> list = new ArrayList<>();
        for (ShopDetailBean.AfljhBean.AfxflBean afxflBean : mAfljhBeans.get(i).getAfxfl()) {
            list.add(afxflBean.getJSXFL2());
        }
        return list;
    }

    @Override
    public int findSecondIndex(int i, Object secondLevelData) {
        return 0;
    }

    @Override
    public boolean thirdLevelVisible() {
        return false;
    }

    /**
     * Always empty, matching thirdLevelVisible returning false.
     */
    public List<String> linkageThirdData(int i, int i2) {
        List<String> list = new ArrayList<>();
        return list;
    }

    @Override
    public int findThirdIndex(int i, int i2, Object thirdLevelData) {
        return 0;
    }

}
