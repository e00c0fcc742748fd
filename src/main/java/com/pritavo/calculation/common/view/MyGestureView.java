/*
 * Layout that lets the user drag its content right from the left edge to dismiss it. A thin shadow
 * child sits at x=0 and the other children are laid out after it. The view starts scrolled by the
 * shadow width, so the shadow stays hidden until a drag reveals it. Touches are intercepted only
 * when a move starts inside the edge zone and travels right while staying mostly horizontal. The
 * content then follows the finger; on release it animates off screen or back, reporting start,
 * cancel and close to the listener.
 */
package com.pritavo.calculation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.util.DisplayInfo;

/**
 *         手势控制View
 */
public class MyGestureView extends RelativeLayout {
	/**
	 * Twice the system touch slop; it is the minimum horizontal travel for a drag and the maximum
	 * vertical travel allowed.
	 */
	private int touchSlop;
	/**
	 * Set once a gesture has been classified, so handleMove evaluates each gesture only once until
	 * the next down event.
	 */
	private boolean decided;
	private boolean dragging;
	/**
	 * Touch origin; re-based to the point where a drag begins so the content follows without a
	 * jump.
	 */
	private float downX;
	private float downY;
	private Context context;

	private Scroller scroller;

	private ImageView shadowView;

	/**
	 * 手势滑动事件监听器
	 */
	private ScrollEventListener scrollListener = null;

	/**
	 * 屏幕宽度
	 */
	private int screenWidth = 0;

	/**
	 * 边缘触发区域宽度（左侧边缘）
	 */
	private int edgeZone = 0;

	/**
	 * 动画是否正在执行
	 */
	private boolean animating = false;

	/**
	 * Scroll offset when the drag began; drag positions are computed relative to it.
	 */
	float startScrollX = 0;
	float scrollOrigin = 0;
	private boolean enabled = true;

	/**
	 * 侧边区域宽度
	 */
	private int sidebarWidth = 0;

	public MyGestureView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context=context;
		setup();
	}

	public MyGestureView(Context context) {
		super(context);
		this.context=context;
		setup();
	}

	private void setup() {
		// 获取当前屏幕宽度
		screenWidth = getResources().getDisplayMetrics().widthPixels;

		ViewConfiguration configuration = ViewConfiguration.get(context);
		// 最小移动距离
		touchSlop = configuration.getScaledTouchSlop() * 2;
		// 滚动View
		scroller = new Scroller(getContext());
		// 阴影View
		shadowView = new ImageView(context);

		// The shadow width doubles as the sidebar width, and scrolling by it hides the shadow at
		// rest.
		int shadowWidth = DisplayInfo.dpToPx(10.0F);
		sidebarWidth = shadowWidth;
		RelativeLayout.LayoutParams shadowLayout = new RelativeLayout.LayoutParams(
				shadowWidth, LayoutParams.MATCH_PARENT);
		shadowView.setLayoutParams(shadowLayout);
		shadowView.setBackgroundResource(R.drawable.sidebar_shadow);
		addView(shadowView);
		scrollTo(shadowWidth, 0);
	}

	/**
	 * 滚动至目标位置
	 * @param destX
	 * @param destY
	 */
	private void animateScrollTo(int destX, int destY) {
		// With no children, only the drawing caches are reset and nothing scrolls.
		if (getChildCount() == 0)
			setChildrenDrawingCache(false);
		else {
			final int startX = getScrollX();
			final int startY = getScrollY();
			final int dx = destX - startX;
			final int dy = destY - startY;

			// Already at the target, so it settles at once and reports the outcome without
			// animating.
			if (dx == 0 && dy == 0) {
				settle();
				if (scrollListener != null) {
					final int endX = getScrollX();
					// Left of -screenWidth reports a close; at or right of the sidebar width
					// reports a cancel.
					if (endX < -screenWidth)
						scrollListener.onScrollEvent(ScrollEvent.VIEWCLOSED);
					else if (endX >= sidebarWidth)
						scrollListener.onScrollEvent(ScrollEvent.VIEWSCROLLCANCEL);
				}
			} else {
				setChildrenDrawingCache(true);
				animating = true;
				// At least 600 ms, growing with distance: a 1080 px travel takes 1080 ms.
				final int duration = Math.max(Math.abs(dx), 600);
				scroller.startScroll(startX, startY, dx, dy, duration);
				// invalidate starts the computeScroll loop that steps the scroller each frame.
				invalidate();
			}
		}
	}


	/**
	 * Ends an animation by stopping the scroller, jumping to its current position and reporting
	 * the outcome.
	 */
	private void settle() {
		if (animating) {
			setChildrenDrawingCache(false);
			scroller.abortAnimation();
			final int oldX = getScrollX();
			final int oldY = getScrollY();
			final int x = scroller.getCurrX();
			final int y = scroller.getCurrY();
			if (oldX != x || oldY != y) {
				scrollTo(x, y);
			}

			if (scrollListener != null) {
				final int endX = getScrollX();
				// After abortAnimation the scroller reports its final position, so a close ends at
				// -screenWidth, which the 10 px margin counts as closed.
				if (endX < -screenWidth + 10)
					scrollListener.onScrollEvent(ScrollEvent.VIEWCLOSED);
				else if (endX >= sidebarWidth)
					scrollListener.onScrollEvent(ScrollEvent.VIEWSCROLLCANCEL);
			}
		}
		// Cleared even when no animation ran, so onTouchEvent accepts touches again.
		animating = false;
	}
	
	/**
	 * Starts a new gesture: records the origin and clears both flags so handleMove classifies it
	 * afresh.
	 */
	private void recordDown(MotionEvent event) {
		downX = event.getX();
		downY = event.getY();
		decided = false;
		dragging = false;
	}
	
	/**
	 * Drawing caches are on while content moves and off once it stops; hidden (GONE) children are
	 * skipped.
	 */
	private void setChildrenDrawingCache(boolean enabled) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE)
				child.setDrawingCacheEnabled(enabled);
		}
	}
	
	/**
	 * 设置边缘应用区域
	 * @param v
	 */
	public void setEdgeZone(int v) {
		// The argument is a divisor: 5 on a 1080 px screen gives 216 px. It must be nonzero, and
		// until this is called the zone is 0, so no drag can start.
		edgeZone = screenWidth / v;
	}
	
	/**
	 * 设置手势滑动事件监听器
	 * @param listener
	 */
	public void setScrollListener(ScrollEventListener listener) {
		this.scrollListener = listener;
	}
	
	/**
	 * 设置手势滑动是否可用
	 * @param enabled
	 */
	public void setGestureEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * 处理移动事件，判断是否从边缘开始向右拖动
	 * @param ev
	 * @return
	 */
	public boolean handleMove(MotionEvent ev) {
		final float x = ev.getX();
		final float y = ev.getY();
		
		int xDiff = 0;
		int yDiff = 0;
		boolean canMove = false;
		
		if (! decided) {
			xDiff = (int) Math.abs(downX - x);
			yDiff = (int) Math.abs(downY - y);
			// A drag needs a start inside the edge zone, horizontal travel beyond the slop and
			// vertical travel under it.
			if (downX < edgeZone && xDiff > touchSlop && yDiff < touchSlop) {
				final int offset = (int) (downX - x);
				// offset is negative only for a rightward move, the one direction that starts a
				// drag; a leftward move still marks the gesture decided.
				final boolean left = offset < 0;
				canMove = left;
				if (canMove) {
					// Re-basing the origin here keeps the content from jumping by the slop
					// distance.
					downX = ev.getX();
					downY = ev.getY();
					startScrollX = getScrollX();
					setChildrenDrawingCache(true);
					dragging = true;
					if (scrollListener != null)
						scrollListener.onScrollEvent(ScrollEvent.VIEWSTARTSCROLL);
				}
				decided = true;
			} else if (xDiff > touchSlop)
				decided = true;
		}
		// True only on the move that starts a drag, which is when onInterceptTouchEvent takes the
		// gesture from the children.
		return canMove;
	}

	@Override
	public void computeScroll() {
		// Steps the scroller once per frame and stops early at either end: fully off at
		// -screenWidth or back at the sidebar width.
		boolean keepGoing = !scroller.isFinished();
		if (keepGoing) {
			keepGoing = scroller.computeScrollOffset();
			if (keepGoing) {
				final int oldX = getScrollX();
				final int oldY = getScrollY();
				final int x = scroller.getCurrX();
				final int y = scroller.getCurrY();
				if (oldX != x || oldY != y) {
					scrollTo(x, y);
				}

				if (x <= -screenWidth || x >= sidebarWidth)
					keepGoing = false;
			}
		}

		if (keepGoing) {
			// Keep on drawing until the animation has finished.
			invalidate();
		} else {
			// Done with scroll, clean up state.
			settle();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		// Only down and move are watched; once a move returns true, the remaining events of the
		// gesture go to onTouchEvent.
		if (enabled) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				recordDown(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				result = handleMove(ev);
				break;
			}
		}
		return result;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Replaces the relative-layout positions: the shadow at x=0, every other child right after
		// it at its measured size.
		super.onLayout(changed, l, t, r, b);

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				if (child == shadowView)
					child.layout(0, 0, child.getMeasuredWidth(),
							child.getMeasuredHeight());
				else
					child.layout(sidebarWidth, 0, sidebarWidth
							+ child.getMeasuredWidth(),
							child.getMeasuredHeight());
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// After the normal pass, the shadow alone is remeasured to the sidebar width, in the
		// parent's width mode and with the parent's height spec.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		final int parentHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
				MeasureSpec.getSize(heightMeasureSpec), heightSpecMode);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				if (child == shadowView)
					child.measure(
							MeasureSpec.makeMeasureSpec(sidebarWidth,
									widthSpecMode), parentHeightMeasureSpec);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!enabled)
			return false;

		// Ignored during an animation so that only the scroller moves the content.
		if (animating)
			return false;

		float x;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			recordDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			x = event.getX();

			// Classifies here too, for gestures that reach this view directly rather than through
			// interception.
			handleMove(event);

			if (dragging) {
				x = event.getX();
				// Example: from scroll 30 with a sidebar of 30, moving right 100 px gives -70; the
				// cap keeps a leftward drag from passing the sidebar width.
				int scrollX = (int) (startScrollX - (x - downX));
				if (scrollX > sidebarWidth) {
					scrollX = sidebarWidth;
				}
				scrollTo(scrollX, 0);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (dragging) {
				x = event.getX();
				// Released more than a quarter screen right of the drag start (270 px on a 1080 px
				// screen), the content slides off; otherwise it returns.
				if (x - downX > screenWidth / 4) {
					animateScrollTo(-screenWidth, 0);
				} else {
					animateScrollTo(sidebarWidth, 0);
				}
			}
			break;
		}

		// Consumes every event while enabled and idle, even when no drag started.
		return true;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
}
