// Stand-in for the AppIntro library: the page transition kinds. The stand-in only keeps the choice.
package com.github.appintro;

public enum AppIntroPageTransformerType {
    Depth
}
