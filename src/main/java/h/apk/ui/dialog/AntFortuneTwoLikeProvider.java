package h.apk.ui.dialog;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;

import h.apk.core.bean.PostProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Same two-level linkage as AntFortuneLikeProvider, but reading PostProductBean data for
 * AntFortuneTwoLikePicker.
 */
public class AntFortuneTwoLikeProvider implements LinkageProvider {
    private List<PostProductBean.AfljhBean> mAfljhBeans;
    public AntFortuneTwoLikeProvider(List<PostProductBean.AfljhBean> mAfljhBeans) {
        this.mAfljhBeans = mAfljhBeans;
    }

    public List<String> provideFirstData() {
        List<String> list = new ArrayList<>();
        for (PostProductBean.AfljhBean afljhBean : mAfljhBeans) {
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
     * i indexes the list used for provideFirstData; any other value makes get(i) throw.
     */
    public List<String> linkageSecondData(int i) {
        List<String> list = new ArrayList<>();
        for (PostProductBean.AfljhBean.AfxflBean afxflBean : mAfljhBeans.get(i).getAfxfl()) {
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
     * Always empty, because the third level is hidden.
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
