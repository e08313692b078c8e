package com.pelverix.dingdong.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * 地址滑动菜单创建器

 */
class AddressSwipeMenuCreator implements com.pelverix.dd.p {

    final AddressActivity activity;

    AddressSwipeMenuCreator(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.pelverix.dd.n menu) {
        // Menu type 0 gets "设为默认" then "删除", and type 1 gets only "删除". This order fixes the index
        // AddressSwipeMenuItemListener receives: for type 0, index 0 sets the default and index 1
        // deletes.
        switch (menu.c()) {
            case 0:
                com.pelverix.dd.q defaultItem = new com.pelverix.dd.q(activity);
                // Gray background for the set-default item, red below for delete. Both items use
                // the same width from com.pelverix.dd.l.a(90.0F).
                defaultItem.b(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                        0xCE)));
                defaultItem.g(com.pelverix.dd.l.a(90.0F));
                defaultItem.a("设为默认");
                defaultItem.b(18);
                defaultItem.c(Color.WHITE);
                menu.a(defaultItem);

                com.pelverix.dd.q deleteItem = new com.pelverix.dd.q(activity);
                deleteItem.b(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                deleteItem.g(com.pelverix.dd.l.a(90.0F));
                deleteItem.a("删除");
                deleteItem.b(18);
                deleteItem.c(Color.WHITE);
                menu.a(deleteItem);
                break;
            case 1:
                com.pelverix.dd.q deleteItem1 = new com.pelverix.dd.q(activity);
                deleteItem1.b(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                deleteItem1.g(com.pelverix.dd.l.a(90.0F));
                deleteItem1.a("删除");
                deleteItem1.b(18);
                deleteItem1.c(Color.WHITE);
                menu.a(deleteItem1);
                break;
        }

    }
}
