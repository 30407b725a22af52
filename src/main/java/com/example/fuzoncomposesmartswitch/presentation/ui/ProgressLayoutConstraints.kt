/*
 * Constraint block that links all four edges of the element to the parent's matching edges, which
 * centers it on both axes.
 */
package com.example.fuzoncomposesmartswitch.presentation.ui

import androidx.constraintlayout.compose.ConstrainScope

private object ProgressLayoutConstraints : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
