/*
 * Full-screen picker that shows four grids of sticker drawable IDs, four cells per row, each built
 * from its own list. A tap in any grid stores the chosen drawable ID in the static stiker_image
 * field, sets RESULT_OK and finishes the screen, so the caller reads the choice from that field
 * rather than from a result Intent. Each list is both the adapter's data and the lookup table in
 * that grid's click listener, so a tapped position maps straight to an ID. Leaving with back
 * finishes with no result and leaves stiker_image unchanged.
 */
package com.talratro.prepare.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talratro.prepare.ItemClickSupport.ItemClickSupport;
import com.talratro.prepare.R;
import com.talratro.prepare.adapter.StickerAdapter;
import com.talratro.prepare.classes.Utility;

import java.util.ArrayList;

public class StickerAvtivity extends AppCompatActivity {

    /**
     * Set to this instance at the end of onCreate and cleared when that instance is destroyed,
     * so a finished screen is not kept.
     */
    public static Activity activity;
    /**
     * Drawable resource ID of the last tapped sticker, written just before setResult(RESULT_OK)
     * and finish(); it is static so the caller can read it after this screen is gone.
     */
    public static int stiker_image;

    /**
     * One grid per sticker list below, each found by ID and set up by its own recy_ method.
     */
    RecyclerView recy_pimple_scar,recy_bald_beard, recy_ears_glasses, recy_lips_moustache_noses;

    /**
     * Each list field is replaced by a freshly built list in its setup method, and that same
     * instance goes to the adapter, so adapter positions and list indices always agree.
     */
    ArrayList<Integer> pipmle_Image = new ArrayList<>();

    ArrayList<Integer> moustachearraylist = new ArrayList<>();
    ArrayList<Integer> earGlassarraylist = new ArrayList<>();
    ArrayList<Integer> bald_beard_Image = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sticker_avtivity);
        // The grids are looked up with findViewById, so this must run after setContentView or the
        // lookups find no views.
        initView();

        // Recorded only after all four grids are built.
        activity = StickerAvtivity.this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only if it still points at this instance, so a newer picker that
        // set activity before this one was destroyed keeps its reference.
        if (activity == this) {
            activity = null;
        }
    }

    /**
     * Wires the back arrow to onBackPressed, which here just finishes, then builds the four grids;
     * each builder touches only its own view and list, so their order does not matter.
     */
    private void initView() {
        ImageView imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recy_Bald_Beard();
        recy_Ears_Glasses();
        recy_Lips_Moustache_Noses();
        recy_Pimple_Scar();

    }

    /**
     * Every grid builder follows the same steps: find the view, build the list, attach a
     * StickerAdapter, a four-column vertical grid and a click listener. For example, in this grid
     * position 5 is row 1, column 1 (counting from zero) and yields monster_06.
     */
    private void recy_Pimple_Scar() {
        recy_pimple_scar = (RecyclerView) findViewById(R.id.recy_pimple_scar);
        pipmle_Image = getPimpleImage();
        StickerAdapter adapter = new StickerAdapter(getApplicationContext(), pipmle_Image);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 4, LinearLayoutManager.VERTICAL, false);
        recy_pimple_scar.setLayoutManager(layoutManager);
        recy_pimple_scar.setItemAnimator(new DefaultItemAnimator());
        recy_pimple_scar.setAdapter(adapter);

        ItemClickSupport.addTo(recy_pimple_scar).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                Utility.stcikerCoutnt = 0;
                if (Utility.stcikerCoutnt == 3) {
                    Utility.stcikerCoutnt = 0;
                }

                // The position indexes the same list the adapter was given, so list order is grid
                // order.
                stiker_image = pipmle_Image.get(position);
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    /**
     * Twelve IDs fill three full rows of four; the grid shows them in list order, which puts
     * monster_03 before monster_02.
     */
    private ArrayList<Integer> getPimpleImage() {
        ArrayList<Integer> arrayList = new ArrayList<>();

        arrayList.add(R.drawable.monster_01);
        arrayList.add(R.drawable.monster_03);
        arrayList.add(R.drawable.monster_02);
        arrayList.add(R.drawable.monster_04);
        arrayList.add(R.drawable.monster_05);
        arrayList.add(R.drawable.monster_06);
        arrayList.add(R.drawable.monster_07);
        arrayList.add(R.drawable.monster_08);
        arrayList.add(R.drawable.monster_09);

        arrayList.add(R.drawable.monster_10);
        arrayList.add(R.drawable.monster_11);
        arrayList.add(R.drawable.monster_12);

        return arrayList;
    }

    private void recy_Lips_Moustache_Noses() {
        recy_lips_moustache_noses = (RecyclerView) findViewById(R.id.recy_lips_moustache_noses);
        moustachearraylist = getMoustacheImage();
        StickerAdapter adapter = new StickerAdapter(getApplicationContext(), moustachearraylist);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 4, LinearLayoutManager.VERTICAL, false);
        recy_lips_moustache_noses.setLayoutManager(layoutManager);
        recy_lips_moustache_noses.setItemAnimator(new DefaultItemAnimator());
        recy_lips_moustache_noses.setAdapter(adapter);

        // Same selection path as the other grids: store the ID, return RESULT_OK, close.
        ItemClickSupport.addTo(recy_lips_moustache_noses).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                stiker_image = moustachearraylist.get(position);

                setResult(RESULT_OK);
                finish();
            }
        });

    }

    /**
     * Sixteen IDs give exactly four full rows.
     */
    private ArrayList<Integer> getMoustacheImage() {
        ArrayList<Integer> arrayList = new ArrayList<>();

        arrayList.add(R.drawable.l7);
        arrayList.add(R.drawable.l8);
        arrayList.add(R.drawable.l9);
        arrayList.add(R.drawable.l11);
        arrayList.add(R.drawable.l12);
        arrayList.add(R.drawable.l13);
        arrayList.add(R.drawable.l14);
        arrayList.add(R.drawable.l15);
        arrayList.add(R.drawable.l16);
        arrayList.add(R.drawable.l17);
        arrayList.add(R.drawable.l18);
        arrayList.add(R.drawable.l19);
        arrayList.add(R.drawable.l20);
        arrayList.add(R.drawable.l21);
        arrayList.add(R.drawable.l22);
        arrayList.add(R.drawable.l23);


        return arrayList;
    }

    private void recy_Ears_Glasses() {
        recy_ears_glasses = (RecyclerView) findViewById(R.id.recy_ears_glasses);
        earGlassarraylist = getEarImage();
        StickerAdapter adapter = new StickerAdapter(getApplicationContext(), earGlassarraylist);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 4, LinearLayoutManager.VERTICAL, false);
        recy_ears_glasses.setLayoutManager(layoutManager);
        recy_ears_glasses.setItemAnimator(new DefaultItemAnimator());
        recy_ears_glasses.setAdapter(adapter);

        // Position indexes earGlassarraylist, the list given to this grid's adapter.
        ItemClickSupport.addTo(recy_ears_glasses).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                stiker_image = earGlassarraylist.get(position);
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    /**
     * Thirteen IDs give three full rows and a single cell in a fourth row.
     */
    private ArrayList<Integer> getEarImage() {
        ArrayList<Integer> arrayList = new ArrayList<>();

        arrayList.add(R.drawable.b6);
        arrayList.add(R.drawable.b7);
        arrayList.add(R.drawable.b8);
        arrayList.add(R.drawable.b9);
        arrayList.add(R.drawable.b10);
        arrayList.add(R.drawable.b12);
        arrayList.add(R.drawable.b14);
        arrayList.add(R.drawable.b15);
        arrayList.add(R.drawable.b16);
        arrayList.add(R.drawable.b17);
        arrayList.add(R.drawable.b18);
        arrayList.add(R.drawable.b19);
        arrayList.add(R.drawable.b20);

        return arrayList;
    }

    private void recy_Bald_Beard() {
        recy_bald_beard = (RecyclerView) findViewById(R.id.recy_bald_beard);
        bald_beard_Image = getBaldImage();
        StickerAdapter adapter = new StickerAdapter(getApplicationContext(), bald_beard_Image);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 4, LinearLayoutManager.VERTICAL, false);
        recy_bald_beard.setLayoutManager(layoutManager);
        recy_bald_beard.setItemAnimator(new DefaultItemAnimator());
        recy_bald_beard.setAdapter(adapter);
        // Position indexes bald_beard_Image, the list given to this grid's adapter.
        ItemClickSupport.addTo(recy_bald_beard).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                stiker_image = bald_beard_Image.get(position);
                setResult(RESULT_OK);
                finish();
            }
        });


    }

    /**
     * Nineteen IDs give four full rows plus three cells; wow_2 sits at positions 0 and 2, so those
     * two cells return the same ID.
     */
    private ArrayList<Integer> getBaldImage() {
        ArrayList<Integer> arrayList = new ArrayList<>();

        arrayList.add(R.drawable.wow_2);
        arrayList.add(R.drawable.wow);
        arrayList.add(R.drawable.wow_2);
        arrayList.add(R.drawable.pow);
        arrayList.add(R.drawable.yellow);
        arrayList.add(R.drawable.smile_7);
        arrayList.add(R.drawable.smash);
        arrayList.add(R.drawable.smile_9);
        arrayList.add(R.drawable.smile_10);
        arrayList.add(R.drawable.smile_11);
        arrayList.add(R.drawable.smile_16);
        arrayList.add(R.drawable.smile_19);
        arrayList.add(R.drawable.omg);
        arrayList.add(R.drawable.oops);
        arrayList.add(R.drawable.poof);
        arrayList.add(R.drawable.love_3);
        arrayList.add(R.drawable.love_4);
        arrayList.add(R.drawable.love_5);
        arrayList.add(R.drawable.love_8);

        return arrayList;
    }

    /**
     * Finishes without calling setResult, so the caller gets the default cancelled result and
     * stiker_image keeps whatever it held before.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
