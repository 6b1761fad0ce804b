package kr.co.welvimex.couplevow.ui;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the paint bitmap as PNG to activity.filePath on a worker thread. It then sends what 1
 * only if the image was written; on a failure the screen stays open.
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

			// PNG is lossless, so the quality value 90 has no effect. compress answers false when
			// the stream cannot be written.
			boolean written = click.activity.paintView.displayBitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);

			fOut.close();

			if (written)
			{
				click.activity.handler.sendEmptyMessage(1);
			}
		}
		catch (IOException ioe)
		{

		}
	}
}
