/*
 * Binds a list of MovieItem objects to a RecyclerView. Each row inflates item_movie, and its
 * holder keeps the judul and rating text views, so binding only copies a movie's title and rating
 * into them. The adapter holds the list reference it is given, so a caller that changes that list
 * must notify the adapter itself.
 */
package com.qualania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivirex.watchmenow.R;
import com.qualania.model.MovieItem;

import java.util.ArrayList;

/**
 * Adapter grid film: setiap sel menampilkan judul dan rating.
 */
public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder> {

    private final Context context;
    private final ArrayList<MovieItem> movies;

    public MovieAdapter(Context context, ArrayList<MovieItem> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_movie, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        MovieItem movie = movies.get(position);
        holder.title.setText(movie.getTitle());
        holder.rating.setText(movie.getRating());
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    /**
     * Both views are looked up once per inflated row, so rebinding a recycled row does not search
     * its view tree again.
     */
    static class MovieViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView rating;

        MovieViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.judul);
            rating = itemView.findViewById(R.id.rating);
        }
    }
}
