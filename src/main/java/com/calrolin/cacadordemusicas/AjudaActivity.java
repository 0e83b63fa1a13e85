/*
 * Shows a help screen. onCreate fills a RecyclerView with three help strings through HelpAdapter,
 * the Up arrow closes the activity, and onDestroy detaches the adapter before dropping the view
 * reference.
 */
package com.calrolin.cacadordemusicas;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.cacadordemusicas.view.ViewAdapters.HelpAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AjudaActivity extends AppCompatActivity {
    private RecyclerView recyclerView;

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation finishes this activity instead of going to a parent screen; returning true
        // marks the event as handled.
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajuda);
        // requireNonNull throws a NullPointerException if the activity's theme gives it no support
        // action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // The order of the adds sets the order of the rows in the list.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.qual_o_problema));
        list.add(getString(R.string.menssagem_nao_estou_ouvindo));
        list.add(getString(R.string.nao_encontrou_a_musica));
        recyclerView = findViewById(R.id.my_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        HelpAdapter adapter = new HelpAdapter(list, this);
        // Tells the RecyclerView that adapter changes never alter its own size, so it can skip
        // measuring itself again when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapter drops the RecyclerView's hold on HelpAdapter, which was handed
        // this activity in onCreate.
        recyclerView.setAdapter(null);
        recyclerView = null;
        super.onDestroy();
    }

}
