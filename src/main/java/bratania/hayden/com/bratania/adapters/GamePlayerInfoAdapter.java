/*
 * A grid adapter that draws one box per player from the list held by the GameHelper singleton. A
 * box with a named player shows the name and score, and also a banner with the player's role once
 * that player is out. A box with no name yet shows only the add sign.
 */
package bratania.hayden.com.bratania.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import bratania.hayden.com.bratania.R;
import bratania.hayden.com.bratania.dataObjects.GamePlayer;
import bratania.hayden.com.bratania.helpers.GameHelper;

public class GamePlayerInfoAdapter extends BaseAdapter {
    private Context context;
    private List<GamePlayer> gamePlayerList;

    public GamePlayerInfoAdapter(Context context) {
        this.context = context;
        // The adapter keeps the list reference that the helper returns. The helper's reset clears
        // and refills that same object, so its changes show up on the next redraw without a new
        // adapter.
        gamePlayerList = GameHelper.getInstance().getGamePlayerList(context);
    }

    @Override
    public int getCount() {
        return gamePlayerList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed. Callers work by position and go through GameHelper
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh box is inflated on every call and convertView is ignored, so no visibility state
        // leaks from a recycled view into another position.
        View gridView = inflater.inflate(R.layout.grid_player_box, parent, false);
        TextView playerName = gridView.findViewById(R.id.player_name);
        TextView playerScore = gridView.findViewById(R.id.player_score);
        TextView playerAdd = gridView.findViewById(R.id.add_sign_tv);
        TextView killedBanner = gridView.findViewById(R.id.kill_banner);


        // The helper counts a slot as filled only when the name is non-null and non-empty, and it
        // checks its own list field at this position.
        if (GameHelper.getInstance().isPlayerValidAt(position)) {
            playerAdd.setVisibility(View.GONE);

            playerName.setVisibility(View.VISIBLE);
            playerScore.setVisibility(View.VISIBLE);
            playerName.setText(gamePlayerList.get(position).getName());
            playerScore.setText(String.format(context.getString(R.string.player_score), gamePlayerList.get(position).getScore()));

            if (!gamePlayerList.get(position).isAlive()) {
                // The banner text is the localized role name, so a player's role is revealed only
                // after that player is out.
                killedBanner.setText(GameHelper.getInstance().getPlayerTypeName(context, position));
                killedBanner.setVisibility(View.VISIBLE);
            } else {
                killedBanner.setVisibility(View.GONE);
            }
        } else {
            //click here to add players info
            playerAdd.setVisibility(View.VISIBLE);

            playerName.setVisibility(View.GONE);
            playerScore.setVisibility(View.GONE);
            killedBanner.setVisibility(View.GONE);
        }

        return gridView;
    }


}
