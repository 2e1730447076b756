/*
 * A ViewFlipper that, once its children are drawn, paints a row of page dots near the bottom edge,
 * one dot per child, with the shown child's dot in blue and the others in gray.
 */
package com.brinoria.bharath;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class AViewFlipper extends ViewFlipper
{
	Paint paint = new Paint();

	public AViewFlipper(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas c)
	{
		super.dispatchDraw(c);

		float radius = 5;
		float padding = 14;
		// Centres the dot row, e.g. width 300 with 4 children starts at 150 - 21 = 129, giving
		// dots at 129, 143, 157 and 171.
		float startX = (getWidth()/2) - ((getChildCount()-1)*padding)/2;
		// The dots sit 15 pixels above the bottom edge, and a radius of 5 with 14-pixel spacing
		// leaves a 4-pixel gap between neighbouring dots.
		float startY = getHeight() - 15;

		c.save();

		for(int i=0;i<getChildCount();i++)
		{
			if(i==getDisplayedChild())
			{
				paint.setColor(Color.BLUE);
				c.drawCircle(startX, startY, radius, paint );
			}
			else
			{
				paint.setColor(Color.GRAY);
				c.drawCircle(startX, startY, radius, paint );
			}

			startX += padding;
		}

		c.restore();
	}
}
