package com.dravitro.baselibrary.container;

/**
 * Reset and refresh hooks: BaseContainerFragment calls reset when its view is destroyed, and
 * BaseFragmentIndicatorAdapter calls update on its pages.
 */
public interface IBaseState {
    void reset();

    void update();
}
