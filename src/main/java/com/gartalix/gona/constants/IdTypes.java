/*
 * Converts between the ID type codes "1" to "4" and the names at indexes 0 to 3 of the
 * R.array.id_type resource. It also sets a Button's text color and clickability to give it an
 * enabled or disabled look.
 */
package com.gartalix.gona.constants;

import android.content.Context;
import android.widget.Button;

import com.gartalix.gona.R;

public class IdTypes {
    public static final String ID_TYPE_CODE_1 = "1";
    public static final String ID_TYPE_CODE_2 = "2";
    public static final String ID_TYPE_CODE_3 = "3";
    public static final String ID_TYPE_CODE_4 = "4";
    public static final int ID_TYPE_INDEX_0 = 0;
    public static final int ID_TYPE_INDEX_1 = 1;
    public static final int ID_TYPE_INDEX_2 = 2;
    public static final int ID_TYPE_INDEX_3 = 3;

    /**
     * Codes "1", "2" and "3" pick indexes 0, 1 and 2. Every other code, "4" or unknown, falls
     * through to index 3, so "2" gives the second name and "9" the fourth.
     */
    public static String getIdTypeName(Context context, String code) {
        if (code.equals(ID_TYPE_CODE_1))
            return context.getResources().getStringArray(R.array.id_type)[ID_TYPE_INDEX_0];
        if (code.equals(ID_TYPE_CODE_2))
            return context.getResources().getStringArray(R.array.id_type)[ID_TYPE_INDEX_1];
        if (code.equals(ID_TYPE_CODE_3))
            return context.getResources().getStringArray(R.array.id_type)[ID_TYPE_INDEX_2];
        return context.getResources().getStringArray(R.array.id_type)[ID_TYPE_INDEX_3];
    }

    /**
     * The reverse lookup compares against the same array; a name matching none of the first three
     * entries yields "4".
     */
    public static String getIdTypeCode(Context context, String name) {
        if (name.equals(context.getResources().getStringArray(R.array.id_type)[ID_TYPE_INDEX_0]))
            return ID_TYPE_CODE_1;
        if (name.equals(context.getResources().getStringArray(R.array.id_type)[ID_TYPE_INDEX_1]))
            return ID_TYPE_CODE_2;
        if (name.equals(context.getResources().getStringArray(R.array.id_type)[ID_TYPE_INDEX_2]))
            return ID_TYPE_CODE_3;
        return ID_TYPE_CODE_4;
    }

    /**
     * Only text color and clickability change; setEnabled is not called.
     */
    public static void enableButton(Context context, Button btn) {
        btn.setTextColor(context.getResources().getColor(R.color.main));
        btn.setClickable(true);
    }

    public static void disableButton(Context context, Button btn) {
        btn.setTextColor(context.getResources().getColor(R.color.neu_cccccc));
        btn.setClickable(false);
    }
}
