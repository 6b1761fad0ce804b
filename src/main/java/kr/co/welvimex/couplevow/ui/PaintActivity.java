/*
 * Opens a drawing editor over the image file named by the "file" intent extra. onCreate places a
 * PaintView in the layout and gives it one Paint, used as the live stroke paint and as the
 * template for its eraser paint. Every toolbar click goes to a single PaintClickListener, and view
 * events go to a PaintEventHandler. updateModeButton shows the view's editMode on the mode button.
 * showPickerDialog builds either the color picker or the line-width picker with the current
 * setting marked. The public fields are reachable from those helper classes, which each receive
 * this activity.
 */
package kr.co.welvimex.couplevow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import java.util.ArrayList;

import kr.co.welvimex.couplevow.R;

public class PaintActivity extends Activity {
	public LinearLayout paintLayout;
	public Context activityContext;
	public boolean initialized;
	public String filePath;
	public ArrayList<View> colorButtons;
	public ArrayList<View> lineButtons;
	public Button modeButton;
	public Button lineWidthButton;
	public ImageButton colorPickButton;
	/**
	 * The same object is passed to PaintView.setPaint. Changing its color or stroke width here
	 * therefore changes the next stroke and the live preview.
	 */
	Paint paint;
	PaintView paintView;

	public PaintEventListener paintListener = new PaintEventHandler(this);

	public View.OnClickListener clickListener = new PaintClickListener(this);

	public Handler handler = new PaintHandler(this);

	public AlertDialog.Builder dialogBuilder = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		activityContext = this;
		setContentView(R.layout.paint_ui);
		paintLayout = (LinearLayout) findViewById(R.id.paint_ll_view);

		// Passed straight to PaintView, which decodes the file in its constructor.
		filePath = getIntent().getStringExtra("file");

		initialized = true;

		paintView = new PaintView(this, filePath);
		paintView.setListener(paintListener);
		paintLayout.addView(paintView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		// Starts as opaque black, with round-ended strokes 4 pixels wide; 4 is the width the first
		// line-width row marks.
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(0xFF000000);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(4);

		paintView.setPaint(paint);
		// setEraserPaint copies the paint as it is configured at this moment. Later color or width
		// changes reach only the live paint, not the copy.
		paintView.setEraserPaint(paint);

		colorPickButton = ((ImageButton) findViewById(R.id.color));
		colorPickButton.setOnClickListener(clickListener);
		findViewById(R.id.undo).setOnClickListener(clickListener);
		findViewById(R.id.reset).setOnClickListener(clickListener);
		findViewById(R.id.save).setOnClickListener(clickListener);
		modeButton = (Button) findViewById(R.id.paint_btn_mode);
		modeButton.setOnClickListener(clickListener);
		lineWidthButton = ((Button) findViewById(R.id.line));
		lineWidthButton.setOnClickListener(clickListener);
		
		colorButtons = new ArrayList<View>();
		lineButtons = new ArrayList<View>();
		
		// Must follow the PaintView creation, because it reads paintView.editMode.
		updateModeButton();
	}

	/**
	 * NONE shares the draw label with DRAW. Any value outside the five cases leaves the button
	 * text unchanged.
	 */
	public void updateModeButton() {
		int mode = paintView.editMode;
		switch (mode) {
		case PaintView.DRAW:
		case PaintView.NONE:
			modeButton.setText(R.string.paint_draw);
			break;
		case PaintView.ZOOM:
			modeButton.setText(R.string.paint_zoom);
			break;
		case PaintView.DRAG:
			modeButton.setText(R.string.paint_drag);
			break;
		case PaintView.ERASE:
			modeButton.setText(R.string.paint_erase);
			break;
		}
	}

	// action 0: color dialog, 1: line width dialog
	final void showPickerDialog(int action) {
		if (this != null) {
			// A fresh builder is made on each call. An action other than 0 or 1 shows a builder
			// with nothing set.
			dialogBuilder = new AlertDialog.Builder(this);
			
			if (action == 0) {
				View dialogView = getLayoutInflater().inflate(R.layout.dialog_color, null);

				// Cleared so the list holds only the buttons of the view just inflated, not those
				// of an earlier dialog.
				colorButtons.clear();
				colorButtons.add(dialogView.findViewById(R.id.black));
				colorButtons.add(dialogView.findViewById(R.id.white));
				colorButtons.add(dialogView.findViewById(R.id.red));
				colorButtons.add(dialogView.findViewById(R.id.yellow));
				colorButtons.add(dialogView.findViewById(R.id.skyblue));
				colorButtons.add(dialogView.findViewById(R.id.blue));
				colorButtons.add(dialogView.findViewById(R.id.green));
				colorButtons.add(dialogView.findViewById(R.id.purple));

				// Each button first loses its mark. The switch then compares the paint's exact
				// ARGB value: with color 0xFFFF0000, only the red button gets the check, and a
				// color outside the eight cases marks no button.
				for (View cb : colorButtons) {
					cb.setOnClickListener(clickListener);
					((Button)cb).setText("");

					switch (paint.getColor()) {
					case 0xFF000000:
						if (cb.getId() == R.id.black) {
							((Button)cb).setText("√");
						}
						break;
					case 0xFFFFFFFF:
						if (cb.getId() == R.id.white) {
							((Button)cb).setText("√");
						}
						break;
					case 0xFFFF0000:
						if (cb.getId() == R.id.red) {
							((Button)cb).setText("√");
						}
						break;
					case 0xFFFFFF00:
						if (cb.getId() == R.id.yellow) {
							((Button)cb).setText("√");
						}
						break;
					case 0xFF00FFFF:
						if (cb.getId() == R.id.skyblue) {
							((Button)cb).setText("√");
						}
						break;
					case 0xFF0000FF:
						if (cb.getId() == R.id.blue) {
							((Button)cb).setText("√");
						}
						break;
					case 0xFF00FF00:
						if (cb.getId() == R.id.green) {
							((Button)cb).setText("√");
						}
						break;
					case 0xFFFF00FF:
						if (cb.getId() == R.id.purple) {
							((Button)cb).setText("√");
						}
						break;
					}
				}
				
				dialogBuilder.setTitle(R.string.dialog_color);
				dialogBuilder.setView(dialogView);
				dialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new PaintColorDialogListener(this));
			} else if (action == 1) {
				View dialogView = getLayoutInflater().inflate(R.layout.dialog_line, null);

				lineButtons.clear();
				lineButtons.add(dialogView.findViewById(R.id.ll_line1));
				lineButtons.add(dialogView.findViewById(R.id.ll_line2));
				lineButtons.add(dialogView.findViewById(R.id.ll_line3));
				lineButtons.add(dialogView.findViewById(R.id.ll_line4));

				// Each row is reset to white, and then the row for the current width turns yellow.
				for (View lb : lineButtons) {
					lb.setOnClickListener(clickListener);
					lb.setBackgroundColor(0xFFFFFFFF);

					// The float width is truncated, so 8.7 becomes 8 and marks the second row.
					// Only widths 4, 8, 12 and 16 mark any row.
					switch ((int)paint.getStrokeWidth()) {
					case 4:
						if (lb.getId() == R.id.ll_line1) {
							lb.setBackgroundColor(0xFFFFFF00);
						}
						break;
					case 8:
						if (lb.getId() == R.id.ll_line2) {
							lb.setBackgroundColor(0xFFFFFF00);
						}
						break;
					case 12:
						if (lb.getId() == R.id.ll_line3) {
							lb.setBackgroundColor(0xFFFFFF00);
						}
						break;
					case 16:
						if (lb.getId() == R.id.ll_line4) {
							lb.setBackgroundColor(0xFFFFFF00);
						}
						break;
					}
				}
				
				dialogBuilder.setTitle(R.string.dialog_line);
				dialogBuilder.setView(dialogView);
				dialogBuilder.setPositiveButton(R.string.dialogbtn_ok, new PaintLineDialogListener(this));
			}
			dialogBuilder.show();
		}
	}
}
