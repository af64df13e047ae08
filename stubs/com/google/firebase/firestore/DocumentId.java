// Part of the in-memory Firestore replacement (stand-in for the Firestore server this machine
// cannot have): marks the model field that toObject fills with the document's id.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DocumentId {
}
