/*
 * Blank spacer view sized by its setters, not by layout: onMeasure reports spaceW x spaceH, and
 * onSizeChanged stores the size actually assigned. Both are zero by default, so it measures 0x0
 * until a setter runs.
 */
package atc.mgdszb.nsamer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SpaceAMViewWide extends View {
  
  private int spaceH = 0;
  private int spaceW = 0;
  

  public SpaceAMViewWide(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public void setSpaceWideHW(int pHeight, int pWidth){
	spaceH = pHeight;  
	spaceW = pWidth; 
  }
 
  public void setSpaceWidth(int pWidth){
	spaceW = pWidth;  
  }
  
  public void setSpaceHeight(int pHeight){
	spaceH = pHeight;  
  }

  @Override 
  protected  void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(spaceW, spaceH); 
  } 
  
  @Override 
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh); 
    spaceW = w; 
    spaceH = h; 
  } 

}
