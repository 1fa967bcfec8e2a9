package iip;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts MipApp with its service nodes and the platform's Spring metrics bean.
 */
@SpringBootApplication(scanBasePackages = {"iip", "de.iip_ecosphere.platform.services.environment.spring"})
public class MipApp {

    // Spring Boot reads --name=value arguments as properties, such as the iip.service switches
    // that SwitchTest sets.
    public static void main(String[] args) {
        SpringApplication.run(MipApp.class, args);
    }

}
