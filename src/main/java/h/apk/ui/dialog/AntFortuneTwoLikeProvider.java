/*
 * Feeds a two-level wheel picker from a list of PostProductBean.AfljhBean and is the provider that
 * AntFortuneTwoLikePicker builds. The first column shows each bean's getDFJH1 value, and the
 * second column shows getJSXFL2 for each child that getAfxfl returns for the chosen first index.
 * The third level is hidden and empty, and every find*Index method returns 0, so the wheels open
 * on their first entries.
 */
package h.apk.ui.dialog;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;

import h.apk.core.bean.PostProductBean;

import java.util.ArrayList;
import java.util.List;

public class AntFortuneTwoLikeProvider implements LinkageProvider {
    private List<PostProductBean.AfljhBean> mAfljhBeans;
    public AntFortuneTwoLikeProvider(List<PostProductBean.AfljhBean> afljhBeans) {
        this.mAfljhBeans = afljhBeans;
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
     * firstIndex indexes the list used for provideFirstData; any other value makes get(firstIndex)
     * throw.
     */
    public List<String> linkageSecondData(int firstIndex) {
        List<String> list = new ArrayList<>();
        for (PostProductBean.AfljhBean.AfxflBean afxflBean : mAfljhBeans.get(firstIndex).getAfxfl()) {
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
