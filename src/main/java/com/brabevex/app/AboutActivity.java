/*
 * Shows the about screen from activity_about and wires two controls: the close image gets an
 * AboutCloseListener and the visit button gets an AboutVisitListener, each given this activity.
 */
package com.brabevex.app;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ImageView closeButton = (ImageView) findViewById(R.id.about_close_button);
        closeButton.setOnClickListener(new AboutCloseListener(this));
        Button goButton = (Button) findViewById(R.id.visit_go_button);
        goButton.setOnClickListener(new AboutVisitListener(this));
    }
}
