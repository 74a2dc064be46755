// Stand-in for the ryfit scale SDK's user profile entity (only passed through callbacks).
package com.chronocloud.ryfibluetoothlibrary.entity;

public class User {
}
