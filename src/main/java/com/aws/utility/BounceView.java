package com.aws.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

public class BounceView extends View
{
	
	float _currentX;
	float _currentY;
	public BounceView(Context context) 
	{
		super(context);
	}

	protected void onDraw(Canvas canvas) 
	{
		 if(_currentX > 0 && _currentY > 0)
	        {
	            // Create a Paint object for styling
	            Paint p=new Paint();

	            //following details will be in ".xml" file in usual cases

	            //set color
	            p.setColor(Color.WHITE);
	            p.setTextSize(20);

	            //draw with given parameters
	            canvas.drawText("hey there", _currentX, _currentY, p);

	        }   
    }
	public boolean onTouchEvent(MotionEvent event) 
	{

        _currentX=event.getX();
        _currentY=event.getY();

        
        TranslateAnimation _tAnim= new TranslateAnimation(-100.0f,0.0f, 0.0f, 0.0f);

        //translateAnimation interpolator
        _tAnim.setInterpolator(new BounceInterpolator());
        
        //translateAnimation duration
        _tAnim.setDuration(1000);
        
        //start translateAnimation
        this.startAnimation(_tAnim);
        
        invalidate();

        //result code returned
        return true;
    }

}
