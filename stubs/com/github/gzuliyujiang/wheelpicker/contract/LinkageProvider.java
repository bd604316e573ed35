// Stands in for AndroidPicker's LinkageProvider (not served here): the data of a linked
// two- or three-level picker.
package com.github.gzuliyujiang.wheelpicker.contract;

import java.util.List;

/**
 * Data of a linkage picker: the first level, and each lower level for the chosen upper items.
 * The find methods give the row to start on for a default value (null: none given).
 */
public interface LinkageProvider {

    boolean firstLevelVisible();

    boolean thirdLevelVisible();

    List<?> provideFirstData();

    List<?> linkageSecondData(int firstIndex);

    List<?> linkageThirdData(int firstIndex, int secondIndex);

    int findFirstIndex(Object firstValue);

    int findSecondIndex(int firstIndex, Object secondValue);

    int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue);
}
