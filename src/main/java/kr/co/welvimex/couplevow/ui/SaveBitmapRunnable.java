package kr.co.welvimex.couplevow.ui;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the paint bitmap as PNG to activity.filePath on a worker thread. It then always sends
 * what 1, even if writing failed.
 */
class SaveBitmapRunnable implements Runnable
{
	final PaintClickListener click;

	
	SaveBitmapRunnable(PaintClickListener click)
	{
		this.click = click;
	}
	
	
	@Override
	public void run()
	{
		File file = new File(click.activity.filePath);

		try
		{
			FileOutputStream fOut = new FileOutputStream(file);

			file.createNewFile();

			// PNG is lossless, so the quality value 90 has no effect.
			click.activity.paintView.displayBitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);

			fOut.close();
		}
		catch (IOException ioe)
		{

		}

		click.activity.handler.sendEmptyMessage(1);
	}
}
