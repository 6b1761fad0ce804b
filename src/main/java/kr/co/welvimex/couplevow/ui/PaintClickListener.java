/*
 * Dispatches clicks on PaintActivity's toolbar and palette. Picker, undo, reset and mode buttons
 * call into the activity or its paintView, and save starts a worker thread running
 * SaveBitmapRunnable. Each color button marks itself with a check, clears the mark on every other
 * color button, previews the color on colorPickButton and sets it on the activity's Paint. Each
 * line button highlights itself yellow and sets a stroke width, and every palette change hands the
 * Paint back to paintView.
 */
package kr.co.welvimex.couplevow.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import kr.co.welvimex.couplevow.R;

class PaintClickListener implements View.OnClickListener
{
	final PaintActivity activity;

	
	PaintClickListener(PaintActivity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View view)
	{
		// The id is read once and compared against each resource id in turn; an id that matches
		// none does nothing.
		int id = view.getId();
		
		if (R.id.color == id)
		{
			// The color button opens picker dialog 0 and the line button opens picker dialog 1.
			activity.showPickerDialog(0);
		}
		else if (R.id.line == id)
		{
			activity.showPickerDialog(1);
		}
		else if (R.id.undo == id)
		{
			activity.paintView.undo();
		}
		else if (R.id.reset == id)
		{
			activity.paintView.reset();
		}
		else if (R.id.paint_btn_mode == id)
		{
			// updateModeButton runs after toggleMode so the button reflects the mode just set.
			activity.paintView.toggleMode();
			activity.updateModeButton();
		}
		else if (R.id.save == id)
		{
			// Saving runs on a new thread so compressing and writing the bitmap stay off the UI
			// thread; completion comes back through activity.handler as message 1.
			Thread t = new Thread(new SaveBitmapRunnable(this));
			t.start();
		}
		else if (R.id.black == id)
		{
			// Every entry in colorButtons must be a Button, or the cast throws ClassCastException;
			// exactly one button ends up showing the check mark.
			for (View btn : activity.colorButtons)
			{
				if (btn.getId() == R.id.black)
				{
					((Button) btn).setText("√");
				}
				else
				{
					((Button) btn).setText("");
				}
			}
			
			// colorPickButton shows a plain fill of the chosen color as a preview.
			activity.colorPickButton.setImageDrawable(new ColorDrawable(Color.BLACK));

			// The color goes into the activity's Paint first, and that Paint is then handed to
			// paintView.
			activity.paint.setColor(Color.BLACK);
			activity.paintView.setPaint(activity.paint);
		}
		else if (R.id.white == id)
		{
			for (View btn : activity.colorButtons)
			{
				if (btn.getId() == R.id.white)
				{
					((Button) btn).setText("√");
				}
				else
				{
					((Button) btn).setText("");
				}
			}

			activity.colorPickButton.setImageDrawable(new ColorDrawable(Color.WHITE));
			
			activity.paint.setColor(Color.WHITE);
			activity.paintView.setPaint(activity.paint);
		}
		else if (R.id.red == id)
		{
			for (View btn : activity.colorButtons)
			{
				if (btn.getId() == R.id.red)
				{
					((Button) btn).setText("√");
				}
				else
				{
					((Button) btn).setText("");
				}
			}
			
			// Same pattern as black, with Color.RED for the preview and the Paint.
			activity.colorPickButton.setImageDrawable(new ColorDrawable(Color.RED));
			
			activity.paint.setColor(Color.RED);
			activity.paintView.setPaint(activity.paint);
		}
		else if (R.id.yellow == id)
		{
			for (View btn : activity.colorButtons)
			{
				if (btn.getId() == R.id.yellow)
				{
					((Button) btn).setText("√");
				}
				else
				{
					((Button) btn).setText("");
				}
			}
			
			activity.colorPickButton.setImageDrawable(new ColorDrawable(Color.YELLOW));
			
			activity.paint.setColor(Color.YELLOW);
			activity.paintView.setPaint(activity.paint);
		}
		else if (R.id.blue == id)
		{
			for (View btn : activity.colorButtons)
			{
				if (btn.getId() == R.id.blue)
				{
					((Button) btn).setText("√");
				}
				else
				{
					((Button) btn).setText("");
				}
			}
			
			activity.colorPickButton.setImageDrawable(new ColorDrawable(Color.BLUE));
			
			activity.paint.setColor(Color.BLUE);
			activity.paintView.setPaint(activity.paint);
		}
		else if (R.id.skyblue == id)
		{
			for (View btn : activity.colorButtons)
			{
				if (btn.getId() == R.id.skyblue)
				{
					((Button) btn).setText("√");
				}
				else
				{
					((Button) btn).setText("");
				}
			}
			
			// The skyblue button maps to Color.CYAN for both the preview and the Paint.
			activity.colorPickButton.setImageDrawable(new ColorDrawable(Color.CYAN));
			
			activity.paint.setColor(Color.CYAN);
			activity.paintView.setPaint(activity.paint);
		}
		else if (R.id.green == id)
		{
			for (View btn : activity.colorButtons)
			{
				if (btn.getId() == R.id.green)
				{
					((Button) btn).setText("√");
				}
				else
				{
					((Button) btn).setText("");
				}
			}
			
			// The green button uses Color.GREEN in both places.
			activity.colorPickButton.setImageDrawable(new ColorDrawable(Color.GREEN));
			
			activity.paint.setColor(Color.GREEN);
			activity.paintView.setPaint(activity.paint);
		}
		else if (R.id.purple == id)
		{
			for (View btn : activity.colorButtons)
			{
				if (btn.getId() == R.id.purple)
				{
					((Button) btn).setText("√");
				}
				else
				{
					((Button) btn).setText("");
				}
			}
			
			// The purple button maps to Color.MAGENTA for both the preview and the Paint.
			activity.colorPickButton.setImageDrawable(new ColorDrawable(Color.MAGENTA));
			
			activity.paint.setColor(Color.MAGENTA);
			activity.paintView.setPaint(activity.paint);
		}
		else if (R.id.ll_line1 == id)
		{
			// lineButtons need not be Buttons, since only their background color changes: yellow
			// for the chosen one, white for the rest.
			for (View lineBtn : activity.lineButtons)
			{
				if (lineBtn.getId() == R.id.ll_line1)
				{
					lineBtn.setBackgroundColor(Color.YELLOW);
				}
				else
				{
					lineBtn.setBackgroundColor(Color.WHITE);
				}
			}
			
			// Widths step by 4: ll_line1 to ll_line4 give 4, 8, 12 and 16 pixels, and the color
			// already on the Paint is kept.
			activity.paint.setStrokeWidth(4);
			activity.paintView.setPaint(activity.paint);
		}
		else if (R.id.ll_line2 == id)
		{
			for (View lineBtn : activity.lineButtons)
			{
				if (lineBtn.getId() == R.id.ll_line2)
				{
					lineBtn.setBackgroundColor(Color.YELLOW);
				}
				else
				{
					lineBtn.setBackgroundColor(Color.WHITE);
				}
			}
			
			activity.paint.setStrokeWidth(8);
			activity.paintView.setPaint(activity.paint);
		}
		else if (R.id.ll_line3 == id)
		{
			for (View lineBtn : activity.lineButtons)
			{
				if (lineBtn.getId() == R.id.ll_line3)
				{
					lineBtn.setBackgroundColor(Color.YELLOW);
				}
				else
				{
					lineBtn.setBackgroundColor(Color.WHITE);
				}
			}
			
			activity.paint.setStrokeWidth(12);
			activity.paintView.setPaint(activity.paint);
		}
		else if (R.id.ll_line4 == id)
		{
			for (View lineBtn : activity.lineButtons)
			{
				if (lineBtn.getId() == R.id.ll_line4)
				{
					lineBtn.setBackgroundColor(Color.YELLOW);
				}
				else
				{
					lineBtn.setBackgroundColor(Color.WHITE);
				}
			}
			
			activity.paint.setStrokeWidth(16);
			activity.paintView.setPaint(activity.paint);
		}
	}
}
