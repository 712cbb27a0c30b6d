package com.jalsania.pjzc.tiantiwallpaper.main.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher screen, which the main-screen issue completes.
 */
public class MainActivity extends AppCompatActivity {
}
