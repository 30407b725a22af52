/*
 * Finds activity_receiver's views by id under the given root; because the constructor is private,
 * bind is the only way to get one.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabebex.shareit.datashare.phoneclone.R;

/** The views of activity_receiver that ReceiverActivity reads. */
public final class ActivityReceiverBinding {
    public final LinearLayout root;
    public final ImageView imgBack;
    public final RecyclerView rvReceiveData;
    public final TextView tvNoFileFound;
    public final TextView tvItemsCounter;

    private ActivityReceiverBinding(View root) {
        // A root that is not a LinearLayout throws ClassCastException here; an id missing under
        // the root leaves that field null.
        this.root = (LinearLayout) root;
        imgBack = root.findViewById(R.id.imgBack);
        rvReceiveData = root.findViewById(R.id.rvReceiveData);
        tvNoFileFound = root.findViewById(R.id.tvNoFileFound);
        tvItemsCounter = root.findViewById(R.id.tvItemsCounter);
    }

    public static ActivityReceiverBinding bind(View root) {
        return new ActivityReceiverBinding(root);
    }
}
