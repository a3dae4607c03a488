/*
 * Marker view type that binds the pre-auth card activity to card transactions.
 */
package unnamed;

import com.velvetec.ecomsdk.ui.savecard.PreauthCardActivity;

public interface PreauthCardView extends ActivityView<PreauthCardActivity, CardTransaction> {
}
