package bratania.hayden.com.bratania.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import bratania.hayden.com.bratania.R;
import bratania.hayden.com.bratania.dataObjects.GamePlayer;
import bratania.hayden.com.bratania.helpers.GameHelper;

public class GamePlayerScoreAdapter extends ArrayAdapter<GamePlayer> {

    public GamePlayerScoreAdapter(Context context, List<GamePlayer> player) {
        // getView below inflates its own row layout, so it never uses the resource id passed here.
        super(context, 0, player);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        GamePlayer player = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_alive_player_item, parent, false);
        }
        // Lookup view for data population
        TextView tvName = convertView.findViewById(R.id.result_player_name);
        TextView tvAward = convertView.findViewById(R.id.result_player_award);
        ImageView starIcon = convertView.findViewById(R.id.star_icon);

        // Rows are recycled, so the star is set on both branches; otherwise a reused row would
        // keep the previous player's star. Every player tied at the top score gets a star.
        if (GameHelper.getInstance().isPlayerWithTopScore(getContext(), player)) {
            starIcon.setVisibility(View.VISIBLE);
        } else {
            starIcon.setVisibility(View.GONE);
        }

        // Populate the data into the template view using the data object
        tvName.setText(player.getName());
        tvAward.setText(Integer.toString(player.getScore()));
        // Return the completed view to render on screen
        return convertView;
    }
}
