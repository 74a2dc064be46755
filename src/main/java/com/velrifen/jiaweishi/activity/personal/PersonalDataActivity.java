/*
 * Lists the logged-in user's name, mobile, email, sex, birthday and height from
 * Constant.LOGIN_USER, adding no rows when no user is logged in.
 */
package com.velrifen.jiaweishi.activity.personal;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.model.User;
import com.velrifen.jiaweishi.view.InfoActivity;

/**
 * The logged-in user's data, opened from the mine tab (no extras).
 */
public class PersonalDataActivity extends InfoActivity {

    @Override
    protected String getInfoTitle() {
        return getString(R.string.ui_personal_data);
    }

    @Override
    protected void fillRows() {
        User user = Constant.LOGIN_USER;
        if (user == null) {
            return;
        }
        addRow(R.string.ui_label_name, user.getName());
        addRow(R.string.ui_label_mobile, user.getMobile());
        addRow(R.string.ui_label_email, user.getEmail());
        // Sex "1" shows the female label and "0" the male label; any other value, null included,
        // leaves the row empty.
        addRow(R.string.ui_label_sex, "1".equals(user.getSex()) ? getString(R.string.ui_sex_female)
                : "0".equals(user.getSex()) ? getString(R.string.ui_sex_male) : "");
        addRow(R.string.ui_label_birthday, user.getBirthday());
        // Cast to int, so any fraction is dropped (a height of 172.6 shows as 172); zero or less
        // shows an empty row.
        addRow(R.string.ui_label_height, user.getHeight() > 0 ? String.valueOf((int) user.getHeight()) : "");
    }
}
