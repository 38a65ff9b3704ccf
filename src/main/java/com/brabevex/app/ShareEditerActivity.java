/*
 * Lets the user edit the share text, prefilled from the share_content extra, and shows the image
 * found at the share_image path. onCreate reads both extras, wires the preview image and the
 * confirm button to their listeners, fills the text box and starts ShareImageLoadTask. loadBitmap
 * decodes a bitmap from a file on disk.
 */
package com.brabevex.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ShareEditerActivity extends BaseActivity{
	
	private String shareContent;
	String shareImagePath;
	private ImageView imagePreview;
	private Button confirmButton;
	EditText contentEdit;
	ImageView imageView;
	
	/**
	 * Returns null when the file is missing or decoding runs out of memory. Any exception from
	 * closing is ignored, including the one raised when the stream never opened.
	 */
	public Bitmap loadBitmap(String path){
		Bitmap bitmap = null; 
		FileInputStream fIn = null;
		try{
			File file = new File(path);  
			  fIn = new FileInputStream(file);  
	      bitmap = BitmapFactory.decodeStream(fIn);             
		}catch(FileNotFoundException e){  
			e.printStackTrace();  
		}catch(OutOfMemoryError error){  
			error.printStackTrace();
		}finally{
			try
			{
				fIn.close();
			}
			catch ( Exception e )
			{
			}
		}
		
		return bitmap;
	}
	
	@Override
	public void onBackPressed() { 
		// Sends back RESULT_CANCELED with the incoming intent, and ShareToActivity answers a
		// cancelled request 1 by closing itself too.
		setResult(RESULT_CANCELED, this.getIntent());  
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.view_share_editer);
		
		shareContent = getIntent().getStringExtra("share_content");
		shareImagePath = getIntent().getStringExtra("share_image");
		imagePreview = (ImageView) findViewById(R.id.share_editer_image);
		confirmButton = (Button) findViewById(R.id.share_editer_confirm);
		contentEdit = (EditText) findViewById(R.id.share_editer_content);
		imageView = (ImageView) findViewById(R.id.share_editer_show);
		
		imagePreview.setOnClickListener(new ShareEditerClickListener(this));
		confirmButton.setOnClickListener(new ShareEditerSendListener(this));
		contentEdit.setText(shareContent);
		
		new ShareImageLoadTask(this).execute();
	}
}
