/*
 * Immutable bundle of the sources for one shape: a GraphPathBuilder, a generic AnimatableValue,
 * two AnimatableFactory instances and five PathValueFactory instances. All are public final fields
 * set once by the constructor.
 */
package animation2;

import content.Content;

import core.Composition;
import core.CompositionDrawable;

import graph.GraphPathBuilder;

import layer.BaseLayer;

import model.ContentModel;

public final class ShapeGroup implements ContentModel {

    public final GraphPathBuilder graphPathBuilder;
    public final AnimatableValue animatableValue;
    public final AnimatableFactory factory;
    public final PathValueFactory pathValue;
    public final AnimatableFactory secondFactory;
    public final PathValueFactory secondPathValue;
    public final PathValueFactory thirdPathValue;
    public final PathValueFactory fourthPathValue;
    public final PathValueFactory fifthPathValue;

    /**
     * Arguments are stored in the same order the fields are declared. None is checked, so a null
     * argument stays null and only shows up when a caller reads that field.
     */
    public ShapeGroup(GraphPathBuilder graphPathBuilder, AnimatableValue animatableValue, AnimatableFactory animatableFactory, PathValueFactory pathValueFactory, AnimatableFactory animatableFactory2, PathValueFactory pathValueFactory2, PathValueFactory pathValueFactory3, PathValueFactory pathValueFactory4, PathValueFactory pathValueFactory5) {
        this.graphPathBuilder = graphPathBuilder;
        this.animatableValue = animatableValue;
        this.factory = animatableFactory;
        this.pathValue = pathValueFactory;
        this.secondFactory = animatableFactory2;
        this.secondPathValue = pathValueFactory2;
        this.thirdPathValue = pathValueFactory3;
        this.fourthPathValue = pathValueFactory4;
        this.fifthPathValue = pathValueFactory5;
    }

    @Override // model.ContentModel
    public Content toContent(CompositionDrawable drawable, Composition composition, BaseLayer layer) {
        return null;
    }
}
