/*
 * Base for touch-handling stages; each holds the layout's shared CoContext and the next IDecorator
 * it can pass work on to.
 */
package com.bratanor.widget.tkrefreshlayout.processor;

import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class Decorator implements IDecorator {
	protected TwinklingRefreshLayout.CoContext cp;
	protected IDecorator decorator;

	public Decorator(TwinklingRefreshLayout.CoContext cp, IDecorator decorator) {
		this.cp = cp;
		this.decorator = decorator;
	}
}
