/*
 * Shows a list of ScoreRecord rows in a RecyclerView. onCreateViewHolder inflates row_score for
 * each new row view and caches its three TextViews in a ViewHolder, and onBindViewHolder copies
 * the record at a position into them. The list is kept by reference, not copied, so later changes
 * to it show only after the owner tells the adapter to refresh.
 */
package com.seldezo.iqtest.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldezo.iqtest.model.ScoreRecord;
import com.iqtestsmartquiz.iqtestbraingame.R;

import java.util.List;

/**
 * One row a saved record: its rank, IQ score and time.
 */
public class ScoresAdapter extends RecyclerView.Adapter<ScoresAdapter.ViewHolder> {

    List<ScoreRecord> scores;

    public ScoresAdapter(List<ScoreRecord> scores) {
        this.scores = scores;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView rankText, scoreText, timeText;

        ViewHolder(View view) {
            super(view);
            rankText = view.findViewById(R.id.tvRank);
            scoreText = view.findViewById(R.id.tvScore);
            timeText = view.findViewById(R.id.tvTime);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_score, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScoreRecord score = scores.get(position);
        // The getters return String, so the CharSequence overload of setText is used, not the
        // resource-id one; a null field shows as empty text.
        holder.rankText.setText(score.getRank());
        holder.scoreText.setText(score.getIqnumber());
        holder.timeText.setText(score.getDuration());
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read from the first layout on.
        return scores.size();
    }
}
