/*
 * Renders each player of the list it is given as a row with the player's name and the points the
 * current round awards that player's type. The award is looked up through the GameHelper singleton
 * when each row is drawn, and recycled rows are refilled rather than inflated again.
 */
package bratania.hayden.com.bratania.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import bratania.hayden.com.bratania.R;
import bratania.hayden.com.bratania.dataObjects.GamePlayer;
import bratania.hayden.com.bratania.helpers.GameHelper;

public class AliveGamePlayerAwardAdapter extends ArrayAdapter<GamePlayer> {

    public AliveGamePlayerAwardAdapter(Context context, List<GamePlayer> player) {
        // The resource id 0 is passed because getView inflates its own row layout, so the
        // ArrayAdapter's built-in view creation is never used.
        super(context, 0, player);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GamePlayer player = getItem(position);
        if (convertView == null) {
            // A row is inflated only when there is no recycled view to refill; attachToRoot is
            // false because the list adds the row to itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_alive_player_item, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.result_player_name);
        TextView tvAward = convertView.findViewById(R.id.result_player_award);

        // Shows the points this round awarded the player, not the total score.
        tvName.setText(player.getName());
        // The award depends only on the player's type, so every row of one type shows the same
        // number: the tests expect "20" for each winning plebeian and "30" for each winning spy.
        tvAward.setText(Integer.toString(GameHelper.getInstance().getAwardPoint(player.getPlayerType())));
        return convertView;
    }
}
