/*
 * List adapter for Coupon rows. Each row shows an icon for the coupon's value, its name, its usage
 * terms and, when showSelection is set, a selection mark. Only a coupon whose man is at most
 * minimumAmount can be marked, and selectCoupon toggles a single selected position. The coupon
 * whose id equals couponId is preselected when its row is first drawn while nothing is selected.
 * Replacing or appending items clears the selection.
 */
package com.pelverix.dingdong.ui.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.model.Coupon;
import com.pelverix.dingdong.request.DateFormatter;

import java.util.List;

/**
 * 优惠券适配器
 */
public class CouponAdapter extends BaseListAdapter<Coupon> {

    private boolean showSelection;
    /**
     * A coupon is eligible only when minimumAmount >= its man. The three-argument constructor
     * leaves this at 0, so there only coupons with man of 0 or less qualify.
     */
    private int minimumAmount;
    /**
     * Id of the coupon to preselect. It is reset to -1 once applied, so it takes effect once.
     */
    private long couponId;
    /**
     * -1 means no coupon is selected.
     */
    private int selectedPosition = -1;

    public CouponAdapter(Context context, List<Coupon> coupons,
                         boolean showSelection) {
        super(context, coupons);
        this.showSelection = showSelection;
    }

    public CouponAdapter(Context context, List<Coupon> coupons,
                         boolean showSelection, int minimumAmount, long couponId) {
        super(context, coupons);
        this.showSelection = showSelection;
        this.minimumAmount = minimumAmount;
        this.couponId = couponId;
    }

    @Override
    public void setItems(List<Coupon> items) {
        // Positions in the old list have no meaning for the new one.
        selectedPosition = -1;
        super.setItems(items);
    }

    @Override
    public void appendItems(List<Coupon> items) {
        selectedPosition = -1;
        super.appendItems(items);
    }

    public void selectCoupon(int position) {
        // Taps on ineligible coupons are ignored. Tapping the selected coupon again clears it:
        // selecting 2 and then 2 again gives -1.
        if (minimumAmount >= items.get(position).getMan()) {
            if (selectedPosition != position) {
                selectedPosition = position;
            } else {
                selectedPosition = -1;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        Coupon coupon = items.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coupon, null);
        }

        ImageView img = (ImageView) ViewHolderUtil.findView(convertView, R.id.img);
        TextView tv_name = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_name);
        TextView tv_des1 = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_des1);
        TextView tv_des2 = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_des2);
        ImageView selected = (ImageView) ViewHolderUtil.findView(convertView, R.id.selected);

        int imgRes = -1;

        // Only the values 2, 5, 10 and 20 have an icon. Any other value leaves imgRes at -1, and
        // the ImageView is left untouched.
        switch (coupon.getJian()) {
            case 2:
                imgRes = R.drawable.icon_coupon_2;
                break;
            case 5:
                imgRes = R.drawable.icon_coupon_5;
                break;
            case 10:
                imgRes = R.drawable.icon_coupon_10;
                break;
            case 20:
                imgRes = R.drawable.icon_coupon_20;
                break;
            default:
                break;
        }

        if (imgRes > 0) {
            // Status 0 shows the icon as it is; any other status gets a grayscale copy.
            if (coupon.getStatus() == 0) {
                img.setImageResource(imgRes);
            } else {
                Drawable d = ContextCompat.getDrawable(context,
                        imgRes);
                // mutate gives this drawable its own state, so the saturation-0 filter does not
                // reach other users of the same resource.
                d.mutate();
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);// 设置饱和度
                ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
                d.setColorFilter(colorFilter);
                img.setImageDrawable(d);
            }
        }

        tv_name.setText(coupon.getJian() + "元优惠券");
        // Status 0 shows the threshold and validity dates. Status 1 shows used and status 2 shows
        // expired, and both hide the second line. No other status changes these texts.
        if (coupon.getStatus() == 0) {
            tv_name.setTextColor(context.getResources().getColor(android.R.color.black));
            tv_des1.setText("1.结算时满" + coupon.getMan() + "可用");
            // The 1000L factor turns the stored seconds into milliseconds as a long, which
            // DateFormatter then formats as dates.
            tv_des2.setText("2.有效期：" + DateFormatter.format(coupon.getStarttime() * 1000L, "yyyy年MM月dd日") + "-" + DateFormatter.format(coupon.getEndtime() * 1000L, "yyyy年MM月dd日"));
            tv_des2.setVisibility(View.VISIBLE);
        } else if (coupon.getStatus() == 1) {
            tv_name.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
            tv_des1.setText("1.已使用");
            tv_des2.setVisibility(View.INVISIBLE);
        } else if (coupon.getStatus() == 2) {
            tv_name.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
            tv_des1.setText("1.已过期");
            tv_des2.setVisibility(View.INVISIBLE);
        }

        if (showSelection) {
            // The mark is visible only for eligible coupons.
            if (minimumAmount >= coupon.getMan()) {
                selected.setVisibility(View.VISIBLE);
            } else {
                selected.setVisibility(View.INVISIBLE);
            }

            // The selected state marks whether this row is the chosen position.
            if (selectedPosition == position) {
                selected.setSelected(true);
            } else {
                selected.setSelected(false);
            }

            // Preselection happens during drawing. The first drawn row whose id matches couponId
            // becomes selected, and couponId is set to -1 so later redraws or a deselect don't
            // select it again. For example, couponId 42 on row 3 sets selectedPosition to 3.
            if (selectedPosition < 0 && couponId == coupon.getId()) {
                selected.setSelected(true);
                selectedPosition = position;
                couponId = -1;
            }
        } else {
            selected.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

}
